/*
 * Recounts the stickers of one pack. It binds the pack identifier as the only parameter of the
 * DAO's updatePackStickersCount statement and runs it in a transaction.
 */
package stickers.lol.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class UpdatePackStickersCountTask implements Callable {
    public final StickerDao database;
    public final String identifier;

    public UpdatePackStickersCountTask(StickerDao stickerDao, String str) {
        this.database = stickerDao;
        this.identifier = str;
    }

    @Override
    public final Object call() throws Exception {
        StickerDao stickerDao = this.database;
        SharedSQLiteStatement sharedSQLiteStatement = stickerDao.updatePackStickersCount;
        SupportSQLiteStatement supportSQLiteStatementAcquire = sharedSQLiteStatement.acquire();
        String str = this.identifier;
        // A null identifier is bound as SQL NULL instead of being passed to bindString.
        if (str == null) {
            supportSQLiteStatementAcquire.bindNull(1);
        } else {
            supportSQLiteStatementAcquire.bindString(1, str);
        }
        RoomDatabase roomDatabase = stickerDao.database;
        roomDatabase.beginTransaction();
        try {
            // The update's row count is ignored, so an unknown identifier passes without error.
            supportSQLiteStatementAcquire.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            roomDatabase.endTransaction();
            // Release follows endTransaction in the finally, so the shared statement goes back for
            // reuse whether or not the update succeeded.
            sharedSQLiteStatement.release(supportSQLiteStatementAcquire);
        }
    }
}
