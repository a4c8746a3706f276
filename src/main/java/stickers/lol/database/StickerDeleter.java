package stickers.lol.database;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import stickers.lol.data.Sticker;

/**
 * Deletes one Sticker row per entity, matched by its numeric id.
 */
public final class StickerDeleter extends h2.i_2 {
    public StickerDeleter(RoomDatabase database) {
        super(database, 0);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `Sticker` WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object entity) {
        // Passing anything other than a Sticker fails here with a ClassCastException.
        statement.bindLong(1, ((Sticker) entity).getId());
    }
}
