/*
 * Clears the IsNew flag of the one StickerPack row whose identifier is bound as the only
 * parameter. An unknown identifier changes no row.
 */
package stickers.lol.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ClearPackNewFlag extends SharedSQLiteStatement {
    public ClearPackNewFlag(RoomDatabase database) {
        super(database);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "update StickerPack set IsNew=0 where identifier=? ";
    }
}
