/*
 * Removes all Sticker rows of one pack, chosen by the packId bound as the only parameter. A pack
 * with no stickers changes nothing.
 */
package stickers.lol.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteStickersByPack extends SharedSQLiteStatement {
    public DeleteStickersByPack(RoomDatabase database) {
        super(database);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "delete from Sticker where packId=?";
    }
}
