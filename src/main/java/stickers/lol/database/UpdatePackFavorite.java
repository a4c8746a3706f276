/*
 * Sets IsFavorite on one pack and stamps lastUpdateDate with SQLite's current date and time. Only
 * the flag (1) and the identifier (2) are bound.
 */
package stickers.lol.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdatePackFavorite extends SharedSQLiteStatement {
    public UpdatePackFavorite(RoomDatabase database) {
        super(database);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "update StickerPack set IsFavorite= ?, lastUpdateDate=DateTime() where identifier=? ";
    }
}
