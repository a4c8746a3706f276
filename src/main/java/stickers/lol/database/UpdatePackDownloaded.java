/*
 * Sets IsDownloaded on one pack and stamps lastUpdateDate with SQLite's current date and time.
 * Parameter 1 is the flag and parameter 2 the identifier.
 */
package stickers.lol.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdatePackDownloaded extends SharedSQLiteStatement {
    public UpdatePackDownloaded(RoomDatabase database) {
        super(database);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "update StickerPack set IsDownloaded= ?, lastUpdateDate=DateTime() where identifier=? ";
    }
}
