/*
 * Runs a prepared query and maps every row to an Emotion, returning them in cursor order. An empty
 * result gives an empty list, never null.
 */
package stickers.lol.database;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import stickers.lol.data.Emotion;

public final class LoadEmotionsTask implements Callable {
    public final StickerDao database;
    public final RoomSQLiteQuery query;

    public LoadEmotionsTask(StickerDao stickerDao, RoomSQLiteQuery roomSQLiteQuery) {
        this.database = stickerDao;
        this.query = roomSQLiteQuery;
    }

    @Override
    public final Object call() throws Exception {
        Cursor cursorQuery = DBUtil.query(this.database.database, this.query, false);
        ArrayList emotions;
        try {
            // These lookups throw before any row is read if the query does not select Id, Title,
            // Image and ShowOrder.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "Id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "Title");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "Image");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "ShowOrder");
            // The list is presized from the row count, so a 12-row result allocates room for
            // exactly 12 emotions without regrowth.
            emotions = new ArrayList(cursorQuery.getCount());
            while (cursorQuery.moveToNext()) {
                int i2 = cursorQuery.getInt(columnIndexOrThrow);
                // Title and Image keep SQL NULL as Java null. Id and ShowOrder are read with
                // getInt and have no null check.
                String string2 = cursorQuery.isNull(columnIndexOrThrow2) ? null : cursorQuery.getString(columnIndexOrThrow2);
                String string3 = cursorQuery.isNull(columnIndexOrThrow3) ? null : cursorQuery.getString(columnIndexOrThrow3);
                int i3 = cursorQuery.getInt(columnIndexOrThrow4);
                Emotion emotion = new Emotion(i2, string2, string3, i3);
                emotions.add(emotion);
            }
        } finally {
            // Closing in the finally keeps a mapping error from leaking the cursor. The query
            // itself is left open for the next call.
            cursorQuery.close();
        }
        return emotions;
    }

    // The query is released only when this task is garbage collected, so it can be re-run.
    @Override
    public final void finalize() {
        this.query.release();
    }
}
