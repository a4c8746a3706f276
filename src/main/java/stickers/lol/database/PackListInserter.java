/*
 * Binds the nine fields of a PackList into a plain INSERT on the PackList table. Unlike
 * EmotionInserter, the statement has no OR REPLACE, so a constraint conflict aborts the insert
 * instead of overwriting the row.
 */
package stickers.lol.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import stickers.lol.data.PackList;

public final class PackListInserter extends EntityInsertionAdapter {
    public PackListInserter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "INSERT INTO `PackList` (`Id`,`icon`,`lang`,`showList`,`showOrder`,`packsCount`,`newCount`,`animated`,`title`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object entity) {
        PackList list = (PackList) entity;
        // Id, icon, lang and title are null-checked and bound as SQL NULL when absent. Every
        // position must match the column order in createQuery.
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
        // showList and animated are bound as 1 or 0. The three counters are bound as integers with
        // no null check.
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
    }
}
