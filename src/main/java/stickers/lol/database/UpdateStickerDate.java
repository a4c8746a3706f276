/*
 * Stamps SQLite's current date and time into lastUpdateDate of one sticker, picked by packId
 * (parameter 1) and fileName (parameter 2).
 */
package stickers.lol.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateStickerDate extends SharedSQLiteStatement {
    public UpdateStickerDate(RoomDatabase database) {
        super(database);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "update Sticker set   lastUpdateDate=DateTime() where packId=? and fileName=? ";
    }
}
