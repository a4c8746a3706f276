/*
 * Sets IsDownloaded on the StickersCollection row with a given packageID. Parameter 1 is the flag
 * value and parameter 2 is the package id.
 */
package stickers.lol.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateCollectionDownloaded extends SharedSQLiteStatement {
    public UpdateCollectionDownloaded(RoomDatabase database) {
        super(database);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "update StickersCollection set IsDownloaded= ? where packageID=? ";
    }
}
