/*
 * Binds an Emotion's four fields into an insert-or-replace on the Emotion table. Inserting an
 * Emotion whose Id already exists overwrites that row instead of failing.
 */
package stickers.lol.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import stickers.lol.data.Emotion;

public final class EmotionInserter extends EntityInsertionAdapter {
    public EmotionInserter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `Emotion` (`Id`,`Title`,`Image`,`ShowOrder`) VALUES (?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object entity) {
        Emotion emotion = (Emotion) entity;
        statement.bindLong(1, emotion.getId());
        // Title and Image are bound as SQL NULL when absent. Id and ShowOrder are bound directly
        // as integers with no null check. Positions must follow the column order in createQuery.
        if (emotion.getTitle() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, emotion.getTitle());
        }
        if (emotion.getImage() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, emotion.getImage());
        }
        statement.bindLong(4, emotion.getShowOrder());
    }
}
