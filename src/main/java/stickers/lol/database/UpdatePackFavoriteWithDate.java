/*
 * Sets IsFavorite and a caller-supplied lastUpdateDate on one pack. The three parameters are flag,
 * date and identifier, in that order.
 */
package stickers.lol.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdatePackFavoriteWithDate extends SharedSQLiteStatement {
    public UpdatePackFavoriteWithDate(RoomDatabase database) {
        super(database);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "update StickerPack set IsFavorite= ?, lastUpdateDate=? where identifier=? ";
    }
}
