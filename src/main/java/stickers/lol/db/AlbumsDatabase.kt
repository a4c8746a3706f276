/*
 * Builds the Room database named Albums, which holds PhotoAlbum rows, and hands out one shared
 * instance through provider. It uses schema version 2 with fallbackToDestructiveMigration, so a
 * version change with no migration drops the tables and rebuilds them, and the stored albums are
 * lost.
 */
package stickers.lol.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import stickers.lol.database.PhotoAlbumDao
import stickers.lol.data.DataConvertor
import stickers.lol.data.PhotoAlbum

@Database(entities = [PhotoAlbum::class], version = 2, exportSchema = false)
abstract class AlbumsDatabase : RoomDatabase() {

    abstract fun albumDao(): PhotoAlbumDao

    companion object {
        @Volatile
        private var instance: AlbumsDatabase? = null

        val provider = InstanceProvider()
    }

    class InstanceProvider {
        fun getDatabase(context: Context): AlbumsDatabase {
            // Double-checked locking: the volatile instance is read without a lock, and only a
            // null result takes the lock and checks again, so concurrent first calls build a
            // single database.
            return instance?: synchronized(this){
                instance ?: Room.databaseBuilder(
                    context,
                    AlbumsDatabase::class.java,
                    "Albums"
                ).addTypeConverter(DataConvertor()).fallbackToDestructiveMigration().build().also{ instance = it }
            }
        }
    }
}
