/*
 * Sets IsFavorite and a caller-supplied lastUpdateDate on one sticker. The parameters are flag,
 * date, packId and fileName, in that order.
 */
package stickers.lol.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateStickerFavorite extends SharedSQLiteStatement {
    public UpdateStickerFavorite(RoomDatabase database) {
        super(database);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "update Sticker set IsFavorite= ?, lastUpdateDate=? where packId=? and fileName=? ";
    }
}
