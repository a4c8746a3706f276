/*
 * Recomputes stickersCount for all packs at once from the Sticker table. For example, a pack with
 * three Sticker rows whose packId matches gets 3.
 */
package stickers.lol.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateAllPackStickersCount extends SharedSQLiteStatement {
    public UpdateAllPackStickersCount(RoomDatabase database) {
        super(database);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "UPDATE StickerPack SET stickersCount = (SELECT COUNT(Sticker.id) FROM Sticker WHERE Sticker.packId = StickerPack.identifier )";
    }
}
