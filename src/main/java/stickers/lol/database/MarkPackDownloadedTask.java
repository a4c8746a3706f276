/*
 * Marks a pack downloaded. It binds true and the pack identifier to the DAO's updatePackDownloaded
 * statement and runs it in a transaction.
 */
package stickers.lol.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class MarkPackDownloadedTask implements Callable {
    public final StickerDao database;
    public final boolean downloaded;
    public final String identifier;

    public MarkPackDownloadedTask(StickerDao stickerDao, String str) {
        this.database = stickerDao;
        // The constructor fixes the flag to true, so this task only ever sets the downloaded flag.
        this.downloaded = true;
        this.identifier = str;
    }

    @Override
    public final Object call() throws Exception {
        StickerDao stickerDao = this.database;
        SharedSQLiteStatement sharedSQLiteStatement = stickerDao.updatePackDownloaded;
        SupportSQLiteStatement supportSQLiteStatementAcquire = sharedSQLiteStatement.acquire();
        // Parameter 1 takes the flag as 1 or 0 and parameter 2 takes the identifier. A null
        // identifier is bound as SQL NULL.
        supportSQLiteStatementAcquire.bindLong(1, this.downloaded ? 1L : 0L);
        String str = this.identifier;
        if (str == null) {
            supportSQLiteStatementAcquire.bindNull(2);
        } else {
            supportSQLiteStatementAcquire.bindString(2, str);
        }
        RoomDatabase roomDatabase = stickerDao.database;
        roomDatabase.beginTransaction();
        try {
            // The changed-row count is discarded, so an identifier that matches nothing passes
            // without error.
            supportSQLiteStatementAcquire.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            roomDatabase.endTransaction();
            // Releasing after endTransaction returns the shared statement for reuse on every path.
            sharedSQLiteStatement.release(supportSQLiteStatementAcquire);
        }
    }
}
