/*
 * Recomputes stickersCount only for the pack whose identifier is bound, counting Sticker rows with
 * that packId. Other packs keep their stored counts.
 */
package stickers.lol.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdatePackStickersCount extends SharedSQLiteStatement {
    public UpdatePackStickersCount(RoomDatabase database) {
        super(database);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "UPDATE StickerPack SET stickersCount = (SELECT COUNT(Sticker.id) FROM Sticker WHERE Sticker.packId = StickerPack.identifier ) where identifier=?";
    }
}
