package stickers.lol.database;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

import stickers.lol.data.Sticker;

/**
 * Reads all rows into Sticker objects. call() leaves the query open, so the instance can be run
 * more than once.
 */
public final class StickerListCursorQuery implements Callable {
    public final h2.a0_2 query;
    public final StickerDao dao;

    public StickerListCursorQuery(StickerDao stickerDao, h2.a0_2 query) {
        this.dao = stickerDao;
        this.query = query;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        ArrayList stickers;
        Cursor cursor = rb.b_2.H(this.dao.__db, this.query, false);
        try {
            int idColumn = d5.f_2.q(cursor, "id");
            int fileNameColumn = d5.f_2.q(cursor, "fileName");
            int packNameColumn = d5.f_2.q(cursor, "packName");
            int packIdColumn = d5.f_2.q(cursor, "packId");
            int fileUriColumn = d5.f_2.q(cursor, "fileUri");
            int sizeColumn = d5.f_2.q(cursor, "size");
            int downloadsColumn = d5.f_2.q(cursor, "downloads");
            int animatedColumn = d5.f_2.q(cursor, "animated");
            int lastUpdateDateColumn = d5.f_2.q(cursor, "lastUpdateDate");
            int isFavoriteColumn = d5.f_2.q(cursor, "isFavorite");
            int emojisColumn = d5.f_2.q(cursor, "emojis");
            // Allocated for the exact row count. With no rows the result is an empty list, never
            // null.
            stickers = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                int id = cursor.getInt(idColumn);
                String fileName = cursor.isNull(fileNameColumn) ? null : cursor.getString(fileNameColumn);
                String packName = cursor.isNull(packNameColumn) ? null : cursor.getString(packNameColumn);
                String packId = cursor.isNull(packIdColumn) ? null : cursor.getString(packIdColumn);
                String fileUri = cursor.isNull(fileUriColumn) ? null : cursor.getString(fileUriColumn);
                long size = cursor.getLong(sizeColumn);
                long downloads = cursor.getLong(downloadsColumn);
                // Any non-zero integer in the column is read as animated.
                boolean animated = cursor.getInt(animatedColumn) != 0;
                // NULL is tested first so the converter receives null instead of a number.
                Long lastUpdate = cursor.isNull(lastUpdateDateColumn) ? null : Long.valueOf(cursor.getLong(lastUpdateDateColumn));
                Date lastUpdateDate = this.dao.getConverter().fromTimestamp(lastUpdate);
                boolean isFavorite = cursor.getInt(isFavoriteColumn) != 0;
                // A NULL emojis value goes to the converter as null.
                String emojis = cursor.isNull(emojisColumn) ? null : cursor.getString(emojisColumn);
                stickers.add(new Sticker(id, fileName, packName, packId, fileUri, size, downloads, animated, lastUpdateDate, isFavorite, this.dao.getConverter().stringToStringList(emojis)));
            }
        } finally {
            // Always closes the cursor, including when a row conversion throws.
            cursor.close();
        }
        return stickers;
    }

    // Releases the query once this callable is collected.
    @Override
    public final void finalize() {
        this.query.p();
    }
}
