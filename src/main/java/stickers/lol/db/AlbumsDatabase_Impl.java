/*
 * Room database implementation for a single PhotoAlbum table at schema version 1. createOpenHelper
 * wires a delegate that creates the table together with Room's master table. On open, the delegate
 * checks that the table on disk matches the expected columns and forwards lifecycle events to
 * registered callbacks. The invalidation tracker watches PhotoAlbum so observers learn of writes,
 * and albumDao hands out one lazily created PhotoAlbumDaoImpl shared by all callers.
 */
package stickers.lol.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import stickers.lol.database.PhotoAlbumDao;
import stickers.lol.database.PhotoAlbumDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stickers.lol.data.DataConvertor;

public final class AlbumsDatabase_Impl extends AlbumsDatabase {
    /**
     * The field is volatile so that the unlocked read in albumDao sees a fully constructed
     * instance published by another thread.
     */
    public volatile PhotoAlbumDaoImpl photoAlbumDao;

    @Override
    protected final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 passed to the delegate is the schema version that Room compares with the version
        // stored in the database file.
        RoomOpenHelper openHelperCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public final void createAllTables(SupportSQLiteDatabase db) {
                // bucketId is the primary key, and every column is NOT NULL, which matches the
                // notNull flags checked in onValidateSchema.
                db.execSQL("CREATE TABLE IF NOT EXISTS `PhotoAlbum` (`bucketId` INTEGER NOT NULL, `name` TEXT NOT NULL, `showAdd` INTEGER NOT NULL, `items` INTEGER NOT NULL, `thumbnails` TEXT NOT NULL, `modifiedDate` INTEGER NOT NULL, PRIMARY KEY(`bucketId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Room stores the identity hash here and compares it on later opens with the first
                // hash passed to RoomOpenHelper below, so the two must stay equal.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '20ba734bd5debd03ce5fb7902c98f10a')");
            }

            @Override
            public final void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `PhotoAlbum`");
                List<? extends RoomDatabase.Callback> list = AlbumsDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        AlbumsDatabase_Impl.this.mCallbacks.get(i).getClass();
                    }
                }
            }

            @Override
            public final void onCreate(SupportSQLiteDatabase db) {
                // Registered callbacks are told about creation only after createAllTables has
                // built the schema.
                List<? extends RoomDatabase.Callback> list = AlbumsDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        AlbumsDatabase_Impl.this.mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override
            public final void onOpen(SupportSQLiteDatabase db) {
                // The open database is stored and the invalidation tracker is set up before
                // callbacks run, so callback code already sees a live database and working change
                // tracking.
                AlbumsDatabase_Impl.this.mDatabase = db;
                AlbumsDatabase_Impl.this.internalInitInvalidationTracker(db);
                List<? extends RoomDatabase.Callback> list = AlbumsDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        AlbumsDatabase_Impl.this.mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override
            public final void onPreMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public final void onPostMigrate(SupportSQLiteDatabase db) {
                // After a migration Room removes its full-text-search sync triggers; this database
                // has no FTS tables, so there is nothing else to restore.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // This builds the table shape expected in code. Each Column takes a name, an
                // affinity, a not-null flag and a primary-key position: 1 for bucketId and 0 for
                // the others, meaning they are not part of the key.
                HashMap hashMap = new HashMap(6);
                hashMap.put("bucketId", new TableInfo.Column("bucketId", "INTEGER", true, 1, null, 1));
                hashMap.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                hashMap.put("showAdd", new TableInfo.Column("showAdd", "INTEGER", true, 0, null, 1));
                hashMap.put("items", new TableInfo.Column("items", "INTEGER", true, 0, null, 1));
                hashMap.put("thumbnails", new TableInfo.Column("thumbnails", "TEXT", true, 0, null, 1));
                hashMap.put("modifiedDate", new TableInfo.Column("modifiedDate", "INTEGER", true, 0, null, 1));
                // The two empty sets mean PhotoAlbum is expected to have no foreign keys and no
                // indices.
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                TableInfo tableInfo = new TableInfo("PhotoAlbum", hashMap, hashSet, hashSet2);
                TableInfo existing = TableInfo.read(db, "PhotoAlbum");
                // Any difference in columns, types, nullability or keys makes the check fail, and
                // the message lists both shapes. Room then refuses to open the database.
                if (!tableInfo.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "PhotoAlbum(stickers.lol.data.PhotoAlbum).\n Expected:\n" + tableInfo + "\n Found:\n" + existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "20ba734bd5debd03ce5fb7902c98f10a", "fb7785424f5cf08ba751296bf0101fa8");
        Context context = configuration.context;
        return configuration.sqliteOpenHelperFactory.create(new SupportSQLiteOpenHelper.Configuration(context, configuration.name, openHelperCallback, false, false));
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No automatic migrations are declared, so any schema change needs a hand-written
        // Migration supplied in the builder configuration.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    protected final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // PhotoAlbumDao needs a DataConvertor instance, so Room checks at build time that one is
        // available.
        hashMap.put(PhotoAlbumDao.class, Arrays.asList(new Class[]{DataConvertor.class}));
        return hashMap;
    }

    @Override
    public final void clearAllTables() {
        // The false tells Room that the table has no foreign keys, so clearing it does not need
        // foreign-key handling.
        performClear(false, "PhotoAlbum");
    }

    @Override
    protected final InvalidationTracker createInvalidationTracker() {
        // Only PhotoAlbum is watched. The two empty maps declare no shadow tables and no views.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "PhotoAlbum");
    }

    @Override
    public final PhotoAlbumDao albumDao() {
        PhotoAlbumDaoImpl photoAlbumDaoImpl;
        // This is double-checked locking: the fast path skips the lock once the DAO exists, and
        // the second null test inside the lock stops two threads from each creating one.
        if (this.photoAlbumDao != null) {
            return this.photoAlbumDao;
        }
        synchronized (this) {
            if (this.photoAlbumDao == null) {
                this.photoAlbumDao = new PhotoAlbumDaoImpl(this);
            }
            photoAlbumDaoImpl = this.photoAlbumDao;
        }
        return photoAlbumDaoImpl;
    }
}
