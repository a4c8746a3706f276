/*
 * Recomputes NewCount for every PackList as the number of its packs with IsNew above 0. For
 * example, two new packs and one old pack give 2.
 */
package stickers.lol.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdatePackListNewCount extends SharedSQLiteStatement {
    public UpdatePackListNewCount(RoomDatabase database) {
        super(database);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "UPDATE PackList SET NewCount = (SELECT COUNT(StickerPack.identifier) FROM StickerPack WHERE StickerPack.listId = PackList.Id  and StickerPack.IsNew>0 )";
    }
}
