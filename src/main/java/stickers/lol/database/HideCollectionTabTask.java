/*
 * Hides a collection's tab. It binds false and a package id to the DAO's updateCollectionShowInTab
 * statement and runs it in a transaction.
 */
package stickers.lol.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class HideCollectionTabTask implements Callable {
    public final StickerDao database;
    public final String packageId;
    public final boolean showInTab;

    public HideCollectionTabTask(StickerDao stickerDao, String str) {
        this.database = stickerDao;
        // The flag is fixed to false here, so this task can only hide a tab, never show one.
        this.showInTab = false;
        this.packageId = str;
    }

    @Override
    public final Object call() throws Exception {
        StickerDao stickerDao = this.database;
        SharedSQLiteStatement sharedSQLiteStatement = stickerDao.updateCollectionShowInTab;
        SupportSQLiteStatement supportSQLiteStatementAcquire = sharedSQLiteStatement.acquire();
        // The boolean is bound as 1 or 0 at parameter 1, and the package id goes to parameter 2.
        supportSQLiteStatementAcquire.bindLong(1, this.showInTab ? 1L : 0L);
        String str = this.packageId;
        // A null package id is bound as SQL NULL rather than passed to bindString.
        if (str == null) {
            supportSQLiteStatementAcquire.bindNull(2);
        } else {
            supportSQLiteStatementAcquire.bindString(2, str);
        }
        RoomDatabase roomDatabase = stickerDao.database;
        roomDatabase.beginTransaction();
        try {
            supportSQLiteStatementAcquire.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            roomDatabase.endTransaction();
            // release comes after endTransaction in the finally, so the shared statement is
            // returned on every path, including a failed update.
            sharedSQLiteStatement.release(supportSQLiteStatementAcquire);
        }
    }
}
