/*
 * Builds an ArrayList of Sticker objects from a sticker query, one per result row. Column indexes
 * are looked up by name before the loop, and each row is copied into a Sticker, with the DAO's
 * converter producing the lastUpdateDate Date and the emojis list. The finally block closes the
 * cursor and then releases the query, so the query is used for one call() only.
 */
package stickers.lol.database;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

import stickers.lol.data.Sticker;

public final class StickerListFromStatementAlt implements Callable {
    public final RoomSQLiteQuery query;
    public final StickerDao dao;

    public StickerListFromStatementAlt(StickerDao stickerDao, RoomSQLiteQuery query) {
        this.dao = stickerDao;
        this.query = query;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        ArrayList stickers;
        Cursor cursor = DBUtil.query(this.dao.database, this.query, false);
        try {
            // Any of these eleven names missing from the result makes getColumnIndexOrThrow throw
            // before the loop starts.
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
            // getCount presizes the list; an empty result returns an empty list.
            stickers = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                int id = cursor.getInt(idColumn);
                // Text fields become null when the column is NULL, skipping getString.
                String fileName = cursor.isNull(fileNameColumn) ? null : cursor.getString(fileNameColumn);
                String packName = cursor.isNull(packNameColumn) ? null : cursor.getString(packNameColumn);
                String packId = cursor.isNull(packIdColumn) ? null : cursor.getString(packIdColumn);
                String fileUri = cursor.isNull(fileUriColumn) ? null : cursor.getString(fileUriColumn);
                long size = cursor.getLong(sizeColumn);
                long downloads = cursor.getLong(downloadsColumn);
                // Zero is false; any other stored value, e.g. 1, is true.
                boolean animated = cursor.getInt(animatedColumn) != 0;
                // Boxed so a NULL date reaches fromTimestamp as null rather than 0L.
                Long lastUpdate = cursor.isNull(lastUpdateDateColumn) ? null : Long.valueOf(cursor.getLong(lastUpdateDateColumn));
                Date lastUpdateDate = this.dao.getConverter().fromTimestamp(lastUpdate);
                boolean isFavorite = cursor.getInt(isFavoriteColumn) != 0;
                String emojis = cursor.isNull(emojisColumn) ? null : cursor.getString(emojisColumn);
                stickers.add(new Sticker(id, fileName, packName, packId, fileUri, size, downloads, animated, lastUpdateDate, isFavorite, this.dao.getConverter().stringToStringList(emojis)));
            }
        } finally {
            cursor.close();
            // Releasing in finally returns the query even when a row fails to map.
            this.query.release();
        }
        return stickers;
    }
}
