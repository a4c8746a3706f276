/*
 * Runs a prepared single-sticker query and turns its first row into a Sticker, returning null when
 * no row comes back. Each of the eleven columns is looked up by name before any row is read, so a
 * query that omits one fails at once. The DAO's converter rebuilds lastUpdateDate from a stored
 * long and the emoji list from stored text.
 */
package stickers.lol.database;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.concurrent.Callable;

import stickers.lol.data.Sticker;

public final class FindStickerTask implements Callable {
    public final StickerDao database;
    public final RoomSQLiteQuery query;

    public FindStickerTask(StickerDao stickerDao, RoomSQLiteQuery roomSQLiteQuery) {
        this.database = stickerDao;
        this.query = roomSQLiteQuery;
    }

    @Override
    public final Object call() throws Exception {
        StickerDao stickerDao = this.database;
        RoomDatabase roomDatabase = stickerDao.database;
        RoomSQLiteQuery roomSQLiteQuery = this.query;
        Cursor cursorQuery = DBUtil.query(roomDatabase, roomSQLiteQuery, false);
        Object result = null;
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "fileName");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "packName");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "packId");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "fileUri");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "size");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "downloads");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "animated");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "lastUpdateDate");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "isFavorite");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "emojis");
            // moveToFirst reads at most one row. Extra rows are ignored, and an empty result
            // leaves result null.
            if (cursorQuery.moveToFirst()) {
                int i = cursorQuery.getInt(columnIndexOrThrow);
                // Nullable text columns are checked with isNull first, so SQL NULL reaches the
                // Sticker constructor as Java null.
                String string2 = cursorQuery.isNull(columnIndexOrThrow2) ? null : cursorQuery.getString(columnIndexOrThrow2);
                String string3 = cursorQuery.isNull(columnIndexOrThrow3) ? null : cursorQuery.getString(columnIndexOrThrow3);
                String string4 = cursorQuery.isNull(columnIndexOrThrow4) ? null : cursorQuery.getString(columnIndexOrThrow4);
                String string5 = cursorQuery.isNull(columnIndexOrThrow5) ? null : cursorQuery.getString(columnIndexOrThrow5);
                // animated and isFavorite become true for any nonzero integer: 1 gives true and 0
                // gives false. When lastUpdateDate or emojis is NULL, null is passed to the
                // converter instead of reading a number or text.
                Sticker sticker = new Sticker(i, string2, string3, string4, string5, cursorQuery.getLong(columnIndexOrThrow6), cursorQuery.getLong(columnIndexOrThrow7), cursorQuery.getInt(columnIndexOrThrow8) != 0, stickerDao.getConverter().fromTimestamp(cursorQuery.isNull(columnIndexOrThrow9) ? null : Long.valueOf(cursorQuery.getLong(columnIndexOrThrow9))), cursorQuery.getInt(columnIndexOrThrow10) != 0, stickerDao.getConverter().stringToStringList(cursorQuery.isNull(columnIndexOrThrow11) ? null : cursorQuery.getString(columnIndexOrThrow11)));
                result = sticker;
            }
            return result;
        } finally {
            // Both cleanups run in the finally, even when a column lookup throws. After release
            // the query goes back to Room and must not be run again, so each task serves exactly
            // one call.
            cursorQuery.close();
            roomSQLiteQuery.release();
        }
    }
}
