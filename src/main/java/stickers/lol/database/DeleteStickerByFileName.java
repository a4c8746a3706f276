/*
 * Deletes a sticker of one pack by file name. Parameter 1 is packId and parameter 2 is fileName,
 * and both must be bound.
 */
package stickers.lol.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteStickerByFileName extends SharedSQLiteStatement {
    public DeleteStickerByFileName(RoomDatabase database) {
        super(database);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "delete from Sticker where packId=? and fileName=? ";
    }
}
