/*
 * Deletes a list of sticker packs in one transaction by handing the whole list to the DAO's
 * stickerPackDeleter.
 */
package stickers.lol.database;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteItemsTask implements Callable {
    public final StickerDao database;
    public final List items;

    public DeleteItemsTask(StickerDao stickerDao, ArrayList arrayList) {
        this.database = stickerDao;
        this.items = arrayList;
    }

    @Override
    public final Object call() throws Exception {
        StickerDao stickerDao = this.database;
        RoomDatabase roomDatabase = stickerDao.database;
        roomDatabase.beginTransaction();
        try {
            stickerDao.stickerPackDeleter.handleMultiple((List) this.items);
            // Success is marked only after every delete has run. If any delete throws,
            // endTransaction in the finally rolls back the whole batch, so either all listed packs
            // go or none do.
            roomDatabase.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
