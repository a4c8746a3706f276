/*
 * Runs the DAO's updateStatement, which takes no bound parameters, inside a transaction and
 * returns Unit.
 */
package stickers.lol.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ExecuteUpdateTask implements Callable {
    public final StickerDao database;

    public ExecuteUpdateTask(StickerDao stickerDao) {
        this.database = stickerDao;
    }

    @Override
    public final Object call() throws Exception {
        StickerDao stickerDao = this.database;
        SharedSQLiteStatement sharedSQLiteStatement = stickerDao.updateStatement;
        // acquire borrows the DAO's shared compiled statement. The release in the finally hands it
        // back for the next caller even when the update throws.
        SupportSQLiteStatement supportSQLiteStatementAcquire = sharedSQLiteStatement.acquire();
        RoomDatabase roomDatabase = stickerDao.database;
        roomDatabase.beginTransaction();
        try {
            supportSQLiteStatementAcquire.executeUpdateDelete();
            // Without this call, endTransaction would roll the update back instead of committing
            // it.
            roomDatabase.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            roomDatabase.endTransaction();
            sharedSQLiteStatement.release(supportSQLiteStatementAcquire);
        }
    }
}
