/*
 * Deletes one StickerPack row per entity, matched on the identifier read from the StickerPack
 * object.
 */
package stickers.lol.database;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import stickers.lol.data.StickerPack;

public final class StickerPackDeleter extends EntityDeletionOrUpdateAdapter {
    public StickerPackDeleter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `StickerPack` WHERE `identifier` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object entity) {
        String identifier = ((StickerPack) entity).getIdentifier();
        // A null identifier is bound as NULL. Because identifier = NULL is never true in SQL, that
        // pack deletes nothing.
        if (identifier == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, identifier);
        }
    }
}
