/*
 * Writes a new tray image URL for one pack through the DAO's updatePackTrayImageUrl statement
 * inside a transaction.
 */
package stickers.lol.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class UpdatePackTrayImageTask implements Callable {
    public final StickerDao database;
    public final String identifier;
    public final String trayImageUrl;

    public UpdatePackTrayImageTask(StickerDao stickerDao, String str, String str2) {
        this.database = stickerDao;
        // The constructor takes the URL first and the identifier second. call binds the URL to
        // parameter 1 and the identifier to parameter 2, so swapped arguments silently target the
        // wrong value and row.
        this.trayImageUrl = str;
        this.identifier = str2;
    }

    @Override
    public final Object call() throws Exception {
        StickerDao stickerDao = this.database;
        SharedSQLiteStatement sharedSQLiteStatement = stickerDao.updatePackTrayImageUrl;
        SupportSQLiteStatement supportSQLiteStatementAcquire = sharedSQLiteStatement.acquire();
        String str = this.trayImageUrl;
        // Either string may be null and is then bound as SQL NULL rather than passed to
        // bindString.
        if (str == null) {
            supportSQLiteStatementAcquire.bindNull(1);
        } else {
            supportSQLiteStatementAcquire.bindString(1, str);
        }
        String str2 = this.identifier;
        if (str2 == null) {
            supportSQLiteStatementAcquire.bindNull(2);
        } else {
            supportSQLiteStatementAcquire.bindString(2, str2);
        }
        RoomDatabase roomDatabase = stickerDao.database;
        roomDatabase.beginTransaction();
        try {
            // The changed-row count is discarded, so an identifier that matches nothing is not
            // reported.
            supportSQLiteStatementAcquire.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            roomDatabase.endTransaction();
            // Release after endTransaction returns the shared statement on every path, including a
            // failed update.
            sharedSQLiteStatement.release(supportSQLiteStatementAcquire);
        }
    }
}
