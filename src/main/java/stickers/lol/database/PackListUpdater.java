/*
 * Overwrites a whole PackList row, matched by Id, with the values of a PackList object. Every
 * column is rewritten, including Id with its own value.
 */
package stickers.lol.database;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import stickers.lol.data.PackList;

public final class PackListUpdater extends EntityDeletionOrUpdateAdapter {
    public PackListUpdater(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "UPDATE `PackList` SET `Id` = ?,`icon` = ?,`lang` = ?,`showList` = ?,`showOrder` = ?,`packsCount` = ?,`newCount` = ?,`animated` = ?,`title` = ? WHERE `Id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object entity) {
        PackList list = (PackList) entity;
        // Positions 1 to 9 fill the SET list in createQuery order. A position shift would write a
        // value into the wrong column.
        if (list.getId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, list.getId());
        }
        if (list.getIcon() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, list.getIcon());
        }
        if (list.getLang() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, list.getLang());
        }
        // showList and animated are stored as 1 or 0. The counters are bound unchecked.
        statement.bindLong(4, list.getShowList() ? 1 : 0);
        statement.bindLong(5, list.getShowOrder());
        statement.bindLong(6, list.getPacksCount());
        statement.bindLong(7, list.getNewCount());
        statement.bindLong(8, list.getAnimated() ? 1 : 0);
        if (list.getTitle() == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, list.getTitle());
        }
        // WHERE clause key
        if (list.getId() == null) {
            // The Id is bound a second time at position 10, the last placeholder. A null Id binds
            // NULL here, which equals no row, so such an object updates nothing.
            statement.bindNull(10);
        } else {
            statement.bindString(10, list.getId());
        }
    }
}
