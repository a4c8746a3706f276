/*
 * Replaces trayImageUrl on the StickerPack row with the given identifier. Parameter 1 is the URL
 * and parameter 2 the identifier.
 */
package stickers.lol.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdatePackTrayImageUrl extends SharedSQLiteStatement {
    public UpdatePackTrayImageUrl(RoomDatabase database) {
        super(database);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "update StickerPack set trayImageUrl= ? where identifier=? ";
    }
}
