/*
 * Sets showInTab on the StickersCollection row matching packageID. Parameter 1 takes the new value
 * and parameter 2 the package id, so binding order matters.
 */
package stickers.lol.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateCollectionShowInTab extends SharedSQLiteStatement {
    public UpdateCollectionShowInTab(RoomDatabase database) {
        super(database);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "update StickersCollection set showInTab= ? where packageID=? ";
    }
}
