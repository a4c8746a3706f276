/*
 * Stores a new imageDataVersion for one pack and resets isUploaded to 0 in the same statement.
 * Parameter 1 is the version and parameter 2 the identifier.
 */
package stickers.lol.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdatePackImageVersion extends SharedSQLiteStatement {
    public UpdatePackImageVersion(RoomDatabase database) {
        super(database);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "update StickerPack set imageDataVersion= ?,isUploaded=0 where identifier=? ";
    }
}
