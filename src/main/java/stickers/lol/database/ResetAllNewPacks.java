/*
 * Clears IsNew on every pack where it equals 1. Rows holding any other nonzero value keep it.
 */
package stickers.lol.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ResetAllNewPacks extends SharedSQLiteStatement {
    public ResetAllNewPacks(RoomDatabase database) {
        super(database);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "UPDATE StickerPack SET IsNew = 0 where IsNew = 1";
    }
}
