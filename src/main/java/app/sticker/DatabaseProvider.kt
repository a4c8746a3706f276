package app.sticker

import android.content.Context
import stickers.lol.db.StickersAppDatabase

/**
 * Supplies the database as a () -> StickersAppDatabase. Each invoke calls getDatabase again.
 */
class DatabaseProvider(private val context: Context): Function0<StickersAppDatabase> {
    override fun invoke(): StickersAppDatabase {
        return StickersAppDatabase.provider.getDatabase(context)
    }
}
