/*
 * Recomputes packsCount for every PackList as the number of StickerPack rows whose listId equals
 * its Id. A list with no packs gets 0.
 */
package stickers.lol.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateAllPackListCounts extends SharedSQLiteStatement {
    public UpdateAllPackListCounts(RoomDatabase database) {
        super(database);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "UPDATE PackList SET packsCount = (SELECT COUNT(StickerPack.identifier) FROM StickerPack WHERE StickerPack.listId = PackList.Id )";
    }
}
