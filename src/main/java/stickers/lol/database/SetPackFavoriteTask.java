/*
 * Runs the DAO's updatePackFavorite statement once, inside a transaction, with the favorite flag
 * and pack identifier given to the constructor. Unlike the other flag tasks, the caller chooses
 * the flag value.
 */
package stickers.lol.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Sets or clears a pack's favorite flag; the statement also stamps lastUpdateDate.
 */
public final class SetPackFavoriteTask implements Callable {
    public final StickerDao database;
    public final boolean favorite;
    public final String identifier;

    public SetPackFavoriteTask(StickerDao stickerDao, boolean favorite, String str) {
        this.database = stickerDao;
        this.favorite = favorite;
        this.identifier = str;
    }

    @Override
    public final Object call() throws Exception {
        StickerDao stickerDao = this.database;
        // acquire and the release in the finally form a pair. Skipping release would leave the
        // shared statement marked in use, so later callers could not reuse it.
        SharedSQLiteStatement sharedSQLiteStatement = stickerDao.updatePackFavorite;
        SupportSQLiteStatement supportSQLiteStatementAcquire = sharedSQLiteStatement.acquire();
        // Index 1 gets the flag; index 2 is the identifier, bound as NULL when absent, which
        // updates no row.
        supportSQLiteStatementAcquire.bindLong(1, this.favorite ? 1L : 0L);
        String str = this.identifier;
        if (str == null) {
            supportSQLiteStatementAcquire.bindNull(2);
        } else {
            supportSQLiteStatementAcquire.bindString(2, str);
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
            // endTransaction commits only if setTransactionSuccessful ran. An exception from the
            // update rolls it back.
            roomDatabase.endTransaction();
            sharedSQLiteStatement.release(supportSQLiteStatementAcquire);
        }
    }
}
