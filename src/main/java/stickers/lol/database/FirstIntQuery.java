package stickers.lol.database;

import android.database.Cursor;

import java.util.concurrent.Callable;

/**
 * Reads only column 0 of the first row as an Integer. Later rows and columns are ignored.
 */
public final class FirstIntQuery implements Callable {
    public final h2.a0_2 query;
    public final StickerDao dao;

    public FirstIntQuery(StickerDao stickerDao, h2.a0_2 query) {
        this.dao = stickerDao;
        this.query = query;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        Integer result;
        Cursor cursor = rb.b_2.H(this.dao.__db, this.query, false);
        try {
            // No rows and a NULL value both give null, never 0.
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
        this.query.p();
    }
}
