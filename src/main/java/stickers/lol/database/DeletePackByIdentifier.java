/*
 * Deletes the StickerPack row whose identifier matches the only parameter. Binding NULL deletes
 * nothing, because identifier=NULL is never true in SQL.
 */
package stickers.lol.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeletePackByIdentifier extends SharedSQLiteStatement {
    public DeletePackByIdentifier(RoomDatabase database) {
        super(database);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "delete from StickerPack where identifier=? ";
    }
}
