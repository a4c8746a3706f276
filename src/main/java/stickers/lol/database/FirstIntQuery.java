/*
 * Runs a Room query against the sticker DAO's database and returns the first row's first column as
 * an Integer, or null. The cursor is closed on every path, but the query stays bound until
 * finalize().
 */
package stickers.lol.database;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.concurrent.Callable;

public final class FirstIntQuery implements Callable {
    public final RoomSQLiteQuery query;
    public final StickerDao dao;

    public FirstIntQuery(StickerDao stickerDao, RoomSQLiteQuery query) {
        this.dao = stickerDao;
        this.query = query;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        Integer result;
        Cursor cursor = DBUtil.query(this.dao.database, this.query, false);
        try {
            // An empty result and a NULL in column 0 both give null, so a caller cannot tell them
            // apart. Otherwise a row holding 7 gives Integer 7.
            if (!cursor.moveToFirst() || cursor.isNull(0)) {
                result = null;
            } else {
                result = Integer.valueOf(cursor.getInt(0));
            }
            return result;
        } finally {
            cursor.close();
        }
    }

    // Releases the query once this callable is collected.
    @Override
    public final void finalize() {
        this.query.release();
    }
}
