/*
 * Removes Sticker rows matching both packId (parameter 1) and fileName (parameter 2). A file with
 * the same name in another pack stays.
 */
package stickers.lol.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteStickerByPackAndFile extends SharedSQLiteStatement {
    public DeleteStickerByPackAndFile(RoomDatabase database) {
        super(database);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "delete from Sticker where packId=? and fileName=?";
    }
}
