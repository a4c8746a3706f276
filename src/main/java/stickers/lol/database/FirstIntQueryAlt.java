/*
 * Runs a Room query on the sticker DAO's database and yields the leading column of the first row
 * as an Integer, or null. The cursor always closes, and the query is only released in finalize().
 */
package stickers.lol.database;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.concurrent.Callable;

public final class FirstIntQueryAlt implements Callable {
    public final RoomSQLiteQuery query;
    public final StickerDao dao;

    public FirstIntQueryAlt(StickerDao stickerDao, RoomSQLiteQuery query) {
        this.dao = stickerDao;
        this.query = query;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        Integer result;
        Cursor cursor = DBUtil.query(this.dao.database, this.query, false);
        try {
            // Zero rows and a NULL value both end here as null; a first row holding 3 returns
            // Integer 3.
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
