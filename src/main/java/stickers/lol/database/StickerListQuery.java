/*
 * Reads a sticker query result into an ArrayList of Sticker objects, one per row in cursor order.
 * Indexes for the eleven columns are found by name before the loop. Each row becomes a Sticker
 * built in a single constructor call, which converts the date, the isFavorite flag and the emojis
 * text inline. The cursor closes in finally, while the query is released only in finalize().
 */
package stickers.lol.database;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import stickers.lol.data.Sticker;

public final class StickerListQuery implements Callable {
    public final RoomSQLiteQuery query;
    public final StickerDao dao;

    public StickerListQuery(StickerDao stickerDao, RoomSQLiteQuery query) {
        this.dao = stickerDao;
        this.query = query;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        ArrayList stickers;
        Cursor cursor = DBUtil.query(this.dao.database, this.query, false);
        try {
            // getColumnIndexOrThrow throws for any name the result lacks, so the SELECT must
            // return all eleven columns.
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int fileNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "fileName");
            int packNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "packName");
            int packIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "packId");
            int fileUriColumn = CursorUtil.getColumnIndexOrThrow(cursor, "fileUri");
            int sizeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "size");
            int downloadsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "downloads");
            int animatedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "animated");
            int lastUpdateDateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdateDate");
            int isFavoriteColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isFavorite");
            int emojisColumn = CursorUtil.getColumnIndexOrThrow(cursor, "emojis");
            // Presized from getCount; an empty result gives an empty list.
            stickers = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                int id = cursor.getInt(idColumn);
                // NULL text columns become null fields via the isNull check.
                String fileName = cursor.isNull(fileNameColumn) ? null : cursor.getString(fileNameColumn);
                String packName = cursor.isNull(packNameColumn) ? null : cursor.getString(packNameColumn);
                String packId = cursor.isNull(packIdColumn) ? null : cursor.getString(packIdColumn);
                String fileUri = cursor.isNull(fileUriColumn) ? null : cursor.getString(fileUriColumn);
                long size = cursor.getLong(sizeColumn);
                long downloads = cursor.getLong(downloadsColumn);
                // 0 maps to false, any other integer to true.
                boolean animated = cursor.getInt(animatedColumn) != 0;
                // Boxed so a NULL timestamp reaches fromTimestamp as null, not 0L.
                Long lastUpdate = cursor.isNull(lastUpdateDateColumn) ? null : Long.valueOf(cursor.getLong(lastUpdateDateColumn));
                // Arguments are evaluated left to right, so isFavorite and emojis are read from
                // the same row before moveToNext advances.
                stickers.add(new Sticker(id, fileName, packName, packId, fileUri, size, downloads, animated, this.dao.getConverter().fromTimestamp(lastUpdate), cursor.getInt(isFavoriteColumn) != 0, this.dao.getConverter().stringToStringList(cursor.isNull(emojisColumn) ? null : cursor.getString(emojisColumn))));
            }
        } finally {
            cursor.close();
        }
        return stickers;
    }

    // Releases the query once this callable is collected.
    @Override
    public final void finalize() {
        this.query.release();
    }
}
