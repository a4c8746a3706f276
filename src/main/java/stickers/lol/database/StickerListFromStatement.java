/*
 * Turns a sticker query result into an ArrayList of Sticker objects, one per row in cursor order.
 * Column indexes are found by name once, then each row is copied field by field, with the DAO's
 * converter building the lastUpdateDate Date and the emojis list. Both the cursor and the query
 * are released in finally, so each instance serves a single call().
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

public final class StickerListFromStatement implements Callable {
    public final RoomSQLiteQuery query;
    public final StickerDao dao;

    public StickerListFromStatement(StickerDao stickerDao, RoomSQLiteQuery query) {
        this.dao = stickerDao;
        this.query = query;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        ArrayList stickers;
        Cursor cursor = DBUtil.query(this.dao.database, this.query, false);
        try {
            // getColumnIndexOrThrow throws if the result lacks any of these eleven columns, before
            // any row is mapped.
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
            // Sized by getCount; no rows yields an empty list.
            stickers = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                int id = cursor.getInt(idColumn);
                // isNull guards keep SQL NULL text as null fields.
                String fileName = cursor.isNull(fileNameColumn) ? null : cursor.getString(fileNameColumn);
                String packName = cursor.isNull(packNameColumn) ? null : cursor.getString(packNameColumn);
                String packId = cursor.isNull(packIdColumn) ? null : cursor.getString(packIdColumn);
                String fileUri = cursor.isNull(fileUriColumn) ? null : cursor.getString(fileUriColumn);
                long size = cursor.getLong(sizeColumn);
                long downloads = cursor.getLong(downloadsColumn);
                // Only 0 maps to false; any other stored integer is true.
                boolean animated = cursor.getInt(animatedColumn) != 0;
                // Boxing keeps NULL apart from 0L for fromTimestamp.
                Long lastUpdate = cursor.isNull(lastUpdateDateColumn) ? null : Long.valueOf(cursor.getLong(lastUpdateDateColumn));
                Date lastUpdateDate = this.dao.getConverter().fromTimestamp(lastUpdate);
                boolean isFavorite = cursor.getInt(isFavoriteColumn) != 0;
                String emojis = cursor.isNull(emojisColumn) ? null : cursor.getString(emojisColumn);
                stickers.add(new Sticker(id, fileName, packName, packId, fileUri, size, downloads, animated, lastUpdateDate, isFavorite, this.dao.getConverter().stringToStringList(emojis)));
            }
        } finally {
            cursor.close();
            // The query returns to Room's pool right after the cursor closes, even when mapping
            // throws.
            this.query.release();
        }
        return stickers;
    }
}
