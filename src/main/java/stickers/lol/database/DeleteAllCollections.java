/*
 * Removes every row of StickersCollection with no WHERE clause, so a single execution wipes all
 * collections at once.
 */
package stickers.lol.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAllCollections extends SharedSQLiteStatement {
    public DeleteAllCollections(RoomDatabase database) {
        super(database);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "Delete from StickersCollection";
    }
}
