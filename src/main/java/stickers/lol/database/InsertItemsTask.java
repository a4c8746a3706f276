/*
 * Inserts a list of items through the DAO's emotionInserter inside one transaction, so the rows
 * land together or not at all.
 */
package stickers.lol.database;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class InsertItemsTask implements Callable {
    public final StickerDao database;
    public final List items;

    public InsertItemsTask(StickerDao stickerDao, ArrayList arrayList) {
        this.database = stickerDao;
        this.items = arrayList;
    }

    @Override
    public final Object call() throws Exception {
        StickerDao stickerDao = this.database;
        RoomDatabase roomDatabase = stickerDao.database;
        roomDatabase.beginTransaction();
        try {
            stickerDao.emotionInserter.insert((List) this.items);
            // If any insert throws, success is never marked, and endTransaction discards the rows
            // already inserted in this batch.
            roomDatabase.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
