/*
 * Sets IsUploaded on one pack and leaves lastUpdateDate untouched. Parameter 1 is the flag and
 * parameter 2 the pack identifier.
 */
package stickers.lol.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdatePackUploaded extends SharedSQLiteStatement {
    public UpdatePackUploaded(RoomDatabase database) {
        super(database);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "update StickerPack set IsUploaded= ? where identifier=? ";
    }
}
