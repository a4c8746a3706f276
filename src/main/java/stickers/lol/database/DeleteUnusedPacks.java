/*
 * Purges every StickerPack row whose publisherOwner is the literal '-' and whose isDownloaded is
 * 0. It takes no parameters.
 */
package stickers.lol.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteUnusedPacks extends SharedSQLiteStatement {
    public DeleteUnusedPacks(RoomDatabase database) {
        super(database);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "delete from StickerPack where publisherOwner='-' and isDownloaded=0";
    }
}
