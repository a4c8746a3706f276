/*
 * Maps the first row of a prepared sticker query to a Sticker, or returns null when there is none.
 * The column handling is the same as in FindStickerTask. The difference is cleanup: call() closes
 * only its cursor and leaves the query to finalize, so the same task object can be called more
 * than once.
 */
package stickers.lol.database;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.concurrent.Callable;

import stickers.lol.data.Sticker;

public final class QueryStickerTask implements Callable {
    public final StickerDao database;
    public final RoomSQLiteQuery query;

    public QueryStickerTask(StickerDao stickerDao, RoomSQLiteQuery roomSQLiteQuery) {
        this.database = stickerDao;
        this.query = roomSQLiteQuery;
    }

    @Override
    public final Object call() throws Exception {
        StickerDao stickerDao = this.database;
        Cursor cursorQuery = DBUtil.query(stickerDao.database, this.query, false);
        Object result = null;
        try {
            // Looking up all eleven columns by name up front throws IllegalArgumentException if
            // the query's projection lacks any of them.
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
            // Only the first row is used; an empty cursor makes the method return null.
            if (cursorQuery.moveToFirst()) {
                int i = cursorQuery.getInt(columnIndexOrThrow);
                // Nullable text columns go through isNull, so SQL NULL reaches the constructor as
                // Java null.
                String string2 = cursorQuery.isNull(columnIndexOrThrow2) ? null : cursorQuery.getString(columnIndexOrThrow2);
                String string3 = cursorQuery.isNull(columnIndexOrThrow3) ? null : cursorQuery.getString(columnIndexOrThrow3);
                String string4 = cursorQuery.isNull(columnIndexOrThrow4) ? null : cursorQuery.getString(columnIndexOrThrow4);
                String string5 = cursorQuery.isNull(columnIndexOrThrow5) ? null : cursorQuery.getString(columnIndexOrThrow5);
                // Integer flags become booleans with != 0, so a stored 0 gives false and 1 gives
                // true. A NULL lastUpdateDate becomes a null Long handed to fromTimestamp, and the
                // emojis text is split into a list by stringToStringList.
                Sticker sticker = new Sticker(i, string2, string3, string4, string5, cursorQuery.getLong(columnIndexOrThrow6), cursorQuery.getLong(columnIndexOrThrow7), cursorQuery.getInt(columnIndexOrThrow8) != 0, stickerDao.getConverter().fromTimestamp(cursorQuery.isNull(columnIndexOrThrow9) ? null : Long.valueOf(cursorQuery.getLong(columnIndexOrThrow9))), cursorQuery.getInt(columnIndexOrThrow10) != 0, stickerDao.getConverter().stringToStringList(cursorQuery.isNull(columnIndexOrThrow11) ? null : cursorQuery.getString(columnIndexOrThrow11)));
                result = sticker;
            }
            return result;
        } finally {
            // Closing in the finally frees the cursor even if mapping throws partway through a
            // row.
            cursorQuery.close();
        }
    }

    // The query is released only when this task is garbage collected, so it can be re-run.
    @Override
    public final void finalize() {
        this.query.release();
    }
}
