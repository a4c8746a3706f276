/*
 * Sets up the Room database of sticker packs and stickers, reached through one shared instance
 * from provider. When the database is first created, it installs SQL triggers that keep each
 * pack's stickersCount, imageDataVersion and lastUpdateDate in step with its Sticker rows, and
 * that delete a pack's stickers along with the pack. With version 10 and destructive fallback, a
 * schema change wipes the data and onCreate runs again.
 */
package stickers.lol.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.sqlite.db.SupportSQLiteDatabase
import stickers.lol.database.StickerPackDao
import stickers.lol.R
import stickers.lol.data.DataConvertor
import stickers.lol.data.Sticker
import stickers.lol.data.StickerPack

@Database(entities = [StickerPack::class, Sticker::class], version = 10, exportSchema = false)
@TypeConverters(DataConvertor::class)
abstract class StickersAppDatabase : RoomDatabase() {

    abstract fun stickerDao(): StickerPackDao

    companion object {
        @Volatile
        private var instance: StickersAppDatabase? = null

        /**
         * onCreate runs only when the database file is created, so the triggers are never added to
         * a database that already exists.
         */
        val triggerCallback =  object : RoomDatabase.Callback() {
            override fun onCreate(db: SupportSQLiteDatabase) {
                // The insert and delete triggers change only packs whose publisherOwner is '-'.
                // They recount that pack's stickers and add one to imageDataVersion: for example,
                // a pack with 3 stickers at version 5 becomes 4 stickers at version 6 after an
                // insert. The pack update trigger's own UPDATE leaves name and publisher
                // unchanged, so it does not fire again. An exception stops the remaining
                // statements and is ignored.
                try{
                    // Trigger for Stickers Table Insert :
                    db.execSQL("CREATE TRIGGER addStickerTrg " +
                            "   AFTER  INSERT " +
                            "   ON Sticker " +
                            "BEGIN " +
                            " UPDATE StickerPack SET imageDataVersion= imageDataVersion+1,lastUpdateDate=Datetime(),stickersCount = (SELECT COUNT(Sticker.id) FROM Sticker WHERE Sticker.packId = StickerPack.identifier ) where identifier=NEW.packid and publisherOwner='-';" +
                            "END")
                    // Trigger for Stickers Table Delete :
                    db.execSQL("CREATE TRIGGER deleteStickerTrg \n" +
                            "   AFTER  DELETE \n" +
                            "   ON Sticker\n" +
                            "BEGIN\n" +
                            " UPDATE StickerPack SET imageDataVersion= imageDataVersion+1,lastUpdateDate=datetime(),stickersCount = (SELECT COUNT(Sticker.id) FROM Sticker WHERE Sticker.packId = StickerPack.identifier ) where identifier=OLD.packid and publisherOwner='-';\n" +
                            "END")
                    // Trigger for StickerPacks Table Update :
                    db.execSQL("CREATE TRIGGER updatePackTrg \n" +
                            "   AFTER  UPDATE \n" +
                            "   ON StickerPack\n" +
                            "   WHEN   (NEW.name <> OLD.name or NEW.publisher <> OLD.publisher  )\n" +
                            "BEGIN\n" +
                            " update StickerPack set imageDataVersion= imageDataVersion+1,lastUpdateDate=datetime() where identifier=NEW.identifier;\n" +
                            "END")
                    // Trigger for StickerPacks Table Delete :
                    db.execSQL("CREATE TRIGGER deletePackTrg \n" +
                            "   AFTER  DELETE \n" +
                            "   ON StickerPack\n" +
                            "BEGIN\n" +
                            " DELETE from Sticker where packid= OLD.identifier;\n" +
                            "END")
                }catch (ignored:Exception){
                }
            }
        }

        val provider = InstanceProvider()
    }

    class InstanceProvider {
        fun getDatabase(context: Context): StickersAppDatabase {
            // Built lazily under the same double-checked lock. The file name comes from the
            // db_name string resource, and triggerCallback is attached so that onCreate installs
            // the triggers.
            return instance?: synchronized(this){
                instance ?: Room.databaseBuilder(
                    context,
                    StickersAppDatabase::class.java,
                    context.getString(R.string.db_name)
                ).addCallback(triggerCallback).addTypeConverter(DataConvertor()).fallbackToDestructiveMigration().build().also{ instance = it }
            }
        }
    }
}
