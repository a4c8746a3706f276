/*
 * Maps the rows of a sticker query onto Sticker objects and returns them in an ArrayList, in
 * cursor order. The eleven column indexes are resolved by name before the loop. Each row then
 * fills one Sticker, using the DAO's converter for the lastUpdateDate Date and the emojis list.
 * The cursor is closed in finally, and the query is released only when this object is finalized.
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

public final class StickerListFetch implements Callable {
    public final RoomSQLiteQuery query;
    public final StickerDao dao;

    public StickerListFetch(StickerDao stickerDao, RoomSQLiteQuery query) {
        this.dao = stickerDao;
        this.query = query;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        ArrayList stickers;
        Cursor cursor = DBUtil.query(this.dao.database, this.query, false);
        try {
            // Each lookup throws if its column is absent, so a SELECT missing any of these eleven
            // names fails before a Sticker is built.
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
            // Presized from getCount; an empty result returns an empty list.
            stickers = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                int id = cursor.getInt(idColumn);
                // Nullable text columns are checked with isNull first, so NULL stays null instead
                // of going through getString.
                String fileName = cursor.isNull(fileNameColumn) ? null : cursor.getString(fileNameColumn);
                String packName = cursor.isNull(packNameColumn) ? null : cursor.getString(packNameColumn);
                String packId = cursor.isNull(packIdColumn) ? null : cursor.getString(packIdColumn);
                String fileUri = cursor.isNull(fileUriColumn) ? null : cursor.getString(fileUriColumn);
                long size = cursor.getLong(sizeColumn);
                long downloads = cursor.getLong(downloadsColumn);
                // 0 reads as false, any other stored integer as true.
                boolean animated = cursor.getInt(animatedColumn) != 0;
                // Kept as a boxed Long so NULL stays distinct from a timestamp of 0 when handed to
                // fromTimestamp.
                Long lastUpdate = cursor.isNull(lastUpdateDateColumn) ? null : Long.valueOf(cursor.getLong(lastUpdateDateColumn));
                Date lastUpdateDate = this.dao.getConverter().fromTimestamp(lastUpdate);
                boolean isFavorite = cursor.getInt(isFavoriteColumn) != 0;
                String emojis = cursor.isNull(emojisColumn) ? null : cursor.getString(emojisColumn);
                // A null emojis value is passed as is to stringToStringList.
                stickers.add(new Sticker(id, fileName, packName, packId, fileUri, size, downloads, animated, lastUpdateDate, isFavorite, this.dao.getConverter().stringToStringList(emojis)));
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
