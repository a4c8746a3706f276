/*
 * Deletes Sticker rows by the primary id read from each Sticker object. Only the id is bound, so
 * the object's other fields never affect which row goes.
 */
package stickers.lol.database;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import stickers.lol.data.Sticker;

public final class StickerDeleter extends EntityDeletionOrUpdateAdapter {
    public StickerDeleter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `Sticker` WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object entity) {
        // Passing anything other than a Sticker fails here with ClassCastException.
        statement.bindLong(1, ((Sticker) entity).getId());
    }
}
