/*
 * Creates, checks and opens the app's SQLite database through Room. createOpenHelper wraps a
 * delegate that builds the five tables, drops them, runs the builder's callbacks and compares each
 * table on disk with the expected columns; the delegate's version and identity hash are what Room
 * checks when opening. onOpen stores the open database and starts the invalidation tracker, which
 * watches the same five tables that clearAllTables empties. stickerDao hands out one DAO instance,
 * made lazily under a lock.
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

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stickers.lol.data.DataConvertor;
import stickers.lol.database.StickerDao;
import stickers.lol.database.StickerPackDao;

/**
 * Room implementation of StickersAppDatabase, written like AlbumsDatabase_Impl: schema version 10
 * with the tables StickerPack, Sticker, Emotion, PackList and StickersCollection. The builder's
 * callbacks (triggerCallback) run from onCreate and onOpen below.
 */
public final class StickersAppDatabase_Impl extends StickersAppDatabase {
    /**
     * Written once under the lock in stickerDao and read outside it; volatile makes the fully
     * built DAO visible to threads that skip the synchronized block.
     */
    public volatile StickerDao stickerDao;

    @Override
    protected final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 10 is the schema version, and the hash passed alongside it must match the one stored
        // in room_master_table. Room calls createAllTables for a new file, runs the builder's
        // migrations when the stored version is lower, and then onValidateSchema to confirm the
        // tables came out as expected.
        RoomOpenHelper openHelperCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(10) {
            @Override
            public final void createAllTables(SupportSQLiteDatabase db) {
                // 31 columns, all NOT NULL, keyed by the text identifier, so two packs cannot
                // share an identifier.
                db.execSQL("CREATE TABLE IF NOT EXISTS `StickerPack` (`identifier` TEXT NOT NULL, `name` TEXT NOT NULL, `publisher` TEXT NOT NULL, `publisherEmail` TEXT NOT NULL, `publisherWebsite` TEXT NOT NULL, `privacyPolicyWebsite` TEXT NOT NULL, `licenseAgreementWebsite` TEXT NOT NULL, `imageDataVersion` TEXT NOT NULL, `avoidCache` INTEGER NOT NULL, `publisherOwner` TEXT NOT NULL, `trayImageFile` TEXT NOT NULL, `androidPlayStoreLink` TEXT NOT NULL, `iosAppStoreLink` TEXT NOT NULL, `isNew` INTEGER NOT NULL, `animated` INTEGER NOT NULL, `isFavorite` INTEGER NOT NULL, `listId` TEXT NOT NULL, `downloads` INTEGER NOT NULL, `stickersCount` INTEGER NOT NULL, `downloadSize` INTEGER NOT NULL, `createDate` INTEGER NOT NULL, `lastUpdateDate` INTEGER NOT NULL, `tags` TEXT NOT NULL, `previewImages` TEXT NOT NULL, `packUrl` TEXT NOT NULL, `shareUrl` TEXT NOT NULL, `telegramScheme` TEXT NOT NULL, `isDownloaded` INTEGER NOT NULL, `isUploaded` INTEGER NOT NULL, `trayImageUrl` TEXT NOT NULL, `resourceUrlPrefix` TEXT NOT NULL, PRIMARY KEY(`identifier`))");
                // The key is an AUTOINCREMENT integer, so SQLite never hands out a deleted row's
                // id again; fileName, packName, packId, fileUri and lastUpdateDate are the only
                // columns that may hold NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Sticker` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fileName` TEXT, `packName` TEXT, `packId` TEXT, `fileUri` TEXT, `size` INTEGER NOT NULL, `downloads` INTEGER NOT NULL, `animated` INTEGER NOT NULL, `lastUpdateDate` INTEGER, `isFavorite` INTEGER NOT NULL, `emojis` TEXT NOT NULL)");
                // Keyed by the integer Id without AUTOINCREMENT, unlike Sticker; all four columns
                // are NOT NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Emotion` (`Id` INTEGER NOT NULL, `Title` TEXT NOT NULL, `Image` TEXT NOT NULL, `ShowOrder` INTEGER NOT NULL, PRIMARY KEY(`Id`))");
                // Keyed by a text Id; every column is NOT NULL with no default, so a row missing
                // any value is rejected.
                db.execSQL("CREATE TABLE IF NOT EXISTS `PackList` (`Id` TEXT NOT NULL, `icon` TEXT NOT NULL, `lang` TEXT NOT NULL, `showList` INTEGER NOT NULL, `showOrder` INTEGER NOT NULL, `packsCount` INTEGER NOT NULL, `newCount` INTEGER NOT NULL, `animated` INTEGER NOT NULL, `title` TEXT NOT NULL, PRIMARY KEY(`Id`))");
                // The backticks let the keyword `order` serve as a column name. The key is
                // packageID, not id, and sampleImages, titles, items and createDate are the only
                // nullable columns.
                db.execSQL("CREATE TABLE IF NOT EXISTS `StickersCollection` (`id` INTEGER NOT NULL, `version` INTEGER NOT NULL, `order` INTEGER NOT NULL, `spanCount` INTEGER NOT NULL, `minVersion` INTEGER NOT NULL, `type` INTEGER NOT NULL, `status` INTEGER NOT NULL, `count` INTEGER NOT NULL, `ratio` REAL NOT NULL, `showInTab` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `isLocked` INTEGER NOT NULL, `downloads` INTEGER NOT NULL, `name` TEXT NOT NULL, `packageID` TEXT NOT NULL, `rootUrl` TEXT NOT NULL, `packageURL` TEXT NOT NULL, `icon` TEXT NOT NULL, `title` TEXT NOT NULL, `lang` TEXT NOT NULL, `publisher` TEXT NOT NULL, `tags` TEXT NOT NULL, `sampleImages` TEXT, `titles` TEXT, `items` TEXT, `description` TEXT NOT NULL, `createDate` INTEGER, PRIMARY KEY(`packageID`))");
                // Room's own bookkeeping table, holding a single row.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 keeps the identity hash; on later opens Room reads it back and stops with
                // an error if it differs from the hash given to the delegate, which catches a
                // schema change made without raising the version.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7c1e4f2a9b3d5e6f8a0b1c2d3e4f5a6b')");
            }

            @Override
            public final void dropAllTables(SupportSQLiteDatabase db) {
                // Drops the five tables in creation order; no foreign keys link them, so the order
                // has no effect.
                db.execSQL("DROP TABLE IF EXISTS `StickerPack`");
                db.execSQL("DROP TABLE IF EXISTS `Sticker`");
                db.execSQL("DROP TABLE IF EXISTS `Emotion`");
                db.execSQL("DROP TABLE IF EXISTS `PackList`");
                db.execSQL("DROP TABLE IF EXISTS `StickersCollection`");
                // Each builder callback hears of the wipe through onDestructiveMigration, after
                // the tables are gone and before createAllTables rebuilds them.
                List<? extends RoomDatabase.Callback> list = StickersAppDatabase_Impl.this.mCallbacks;
                // mCallbacks may be null, so every loop over it is guarded.
                if (list != null) {
                    for (RoomDatabase.Callback callback : list) {
                        callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public final void onCreate(SupportSQLiteDatabase db) {
                // Runs only for a brand-new database file, after createAllTables, so callbacks see
                // the empty tables and can fill them.
                List<? extends RoomDatabase.Callback> list = StickersAppDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    for (RoomDatabase.Callback callback : list) {
                        callback.onCreate(db);
                    }
                }
            }

            @Override
            public final void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is set before anything else so that the tracker setup and any callback
                // querying through this RoomDatabase find an open connection.
                StickersAppDatabase_Impl.this.mDatabase = db;
                StickersAppDatabase_Impl.this.internalInitInvalidationTracker(db);
                List<? extends RoomDatabase.Callback> list = StickersAppDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    for (RoomDatabase.Callback callback : list) {
                        callback.onOpen(db);
                    }
                }
            }

            // Nothing needs preparing before migrations run.
            @Override
            public final void onPreMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public final void onPostMigrate(SupportSQLiteDatabase db) {
                // Removes any Room FTS content-sync triggers once migrations finish; none of the
                // five tables is an FTS table.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each block builds the table Room expects, reads the real one from the file with
                // TableInfo.read and compares them; the first mismatch ends the check with false
                // and a message holding both layouts, which Room raises as an error. Column
                // arguments are name, SQL type, NOT NULL, position in the primary key (1 for the
                // first key column, 0 for none), default value (null throughout) and origin. The
                // map capacity 31 matches the column count.
                HashMap<String, TableInfo.Column> stickerPackColumns = new HashMap<>(31);
                stickerPackColumns.put("identifier", new TableInfo.Column("identifier", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                stickerPackColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                stickerPackColumns.put("publisher", new TableInfo.Column("publisher", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                stickerPackColumns.put("publisherEmail", new TableInfo.Column("publisherEmail", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                stickerPackColumns.put("publisherWebsite", new TableInfo.Column("publisherWebsite", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                stickerPackColumns.put("privacyPolicyWebsite", new TableInfo.Column("privacyPolicyWebsite", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                stickerPackColumns.put("licenseAgreementWebsite", new TableInfo.Column("licenseAgreementWebsite", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                stickerPackColumns.put("imageDataVersion", new TableInfo.Column("imageDataVersion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                stickerPackColumns.put("avoidCache", new TableInfo.Column("avoidCache", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                stickerPackColumns.put("publisherOwner", new TableInfo.Column("publisherOwner", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                stickerPackColumns.put("trayImageFile", new TableInfo.Column("trayImageFile", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                stickerPackColumns.put("androidPlayStoreLink", new TableInfo.Column("androidPlayStoreLink", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                stickerPackColumns.put("iosAppStoreLink", new TableInfo.Column("iosAppStoreLink", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                stickerPackColumns.put("isNew", new TableInfo.Column("isNew", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                stickerPackColumns.put("animated", new TableInfo.Column("animated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                stickerPackColumns.put("isFavorite", new TableInfo.Column("isFavorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                stickerPackColumns.put("listId", new TableInfo.Column("listId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                stickerPackColumns.put("downloads", new TableInfo.Column("downloads", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                stickerPackColumns.put("stickersCount", new TableInfo.Column("stickersCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                stickerPackColumns.put("downloadSize", new TableInfo.Column("downloadSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                stickerPackColumns.put("createDate", new TableInfo.Column("createDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                stickerPackColumns.put("lastUpdateDate", new TableInfo.Column("lastUpdateDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                stickerPackColumns.put("tags", new TableInfo.Column("tags", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                stickerPackColumns.put("previewImages", new TableInfo.Column("previewImages", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                stickerPackColumns.put("packUrl", new TableInfo.Column("packUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                stickerPackColumns.put("shareUrl", new TableInfo.Column("shareUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                stickerPackColumns.put("telegramScheme", new TableInfo.Column("telegramScheme", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                stickerPackColumns.put("isDownloaded", new TableInfo.Column("isDownloaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                stickerPackColumns.put("isUploaded", new TableInfo.Column("isUploaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                stickerPackColumns.put("trayImageUrl", new TableInfo.Column("trayImageUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                stickerPackColumns.put("resourceUrlPrefix", new TableInfo.Column("resourceUrlPrefix", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The two empty sets mean the table is expected to have no foreign keys and no
                // indices.
                TableInfo stickerPackInfo = new TableInfo("StickerPack", stickerPackColumns, new HashSet<>(0), new HashSet<>(0));
                TableInfo stickerPackExisting = TableInfo.read(db, "StickerPack");
                // Example: a file whose StickerPack lacks resourceUrlPrefix reads back 30 columns,
                // equals fails, and the message shows the expected and found layouts one after the
                // other.
                if (!stickerPackInfo.equals(stickerPackExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "StickerPack(stickers.lol.data.StickerPack).\n Expected:\n" + stickerPackInfo + "\n Found:\n" + stickerPackExisting);
                }
                // Here notNull false marks the five nullable columns from createAllTables, and id
                // sits at key position 1.
                HashMap<String, TableInfo.Column> stickerColumns = new HashMap<>(11);
                stickerColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                stickerColumns.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                stickerColumns.put("packName", new TableInfo.Column("packName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                stickerColumns.put("packId", new TableInfo.Column("packId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                stickerColumns.put("fileUri", new TableInfo.Column("fileUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                stickerColumns.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                stickerColumns.put("downloads", new TableInfo.Column("downloads", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                stickerColumns.put("animated", new TableInfo.Column("animated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                stickerColumns.put("lastUpdateDate", new TableInfo.Column("lastUpdateDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                stickerColumns.put("isFavorite", new TableInfo.Column("isFavorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                stickerColumns.put("emojis", new TableInfo.Column("emojis", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                TableInfo stickerInfo = new TableInfo("Sticker", stickerColumns, new HashSet<>(0), new HashSet<>(0));
                TableInfo stickerExisting = TableInfo.read(db, "Sticker");
                if (!stickerInfo.equals(stickerExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "Sticker(stickers.lol.data.Sticker).\n Expected:\n" + stickerInfo + "\n Found:\n" + stickerExisting);
                }
                // Emotion's four columns, all NOT NULL, with Id at key position 1.
                HashMap<String, TableInfo.Column> emotionColumns = new HashMap<>(4);
                emotionColumns.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                emotionColumns.put("Title", new TableInfo.Column("Title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                emotionColumns.put("Image", new TableInfo.Column("Image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                emotionColumns.put("ShowOrder", new TableInfo.Column("ShowOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                TableInfo emotionInfo = new TableInfo("Emotion", emotionColumns, new HashSet<>(0), new HashSet<>(0));
                TableInfo emotionExisting = TableInfo.read(db, "Emotion");
                if (!emotionInfo.equals(emotionExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "Emotion(stickers.lol.data.Emotion).\n Expected:\n" + emotionInfo + "\n Found:\n" + emotionExisting);
                }
                // Id is TEXT here, unlike Emotion's INTEGER Id; a change of type in either would
                // fail the comparison.
                HashMap<String, TableInfo.Column> packListColumns = new HashMap<>(9);
                packListColumns.put("Id", new TableInfo.Column("Id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                packListColumns.put("icon", new TableInfo.Column("icon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                packListColumns.put("lang", new TableInfo.Column("lang", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                packListColumns.put("showList", new TableInfo.Column("showList", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                packListColumns.put("showOrder", new TableInfo.Column("showOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                packListColumns.put("packsCount", new TableInfo.Column("packsCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                packListColumns.put("newCount", new TableInfo.Column("newCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                packListColumns.put("animated", new TableInfo.Column("animated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                packListColumns.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                TableInfo packListInfo = new TableInfo("PackList", packListColumns, new HashSet<>(0), new HashSet<>(0));
                TableInfo packListExisting = TableInfo.read(db, "PackList");
                if (!packListInfo.equals(packListExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "PackList(stickers.lol.data.PackList).\n Expected:\n" + packListInfo + "\n Found:\n" + packListExisting);
                }
                // id is an ordinary NOT NULL integer at key position 0, while packageID holds
                // position 1; ratio is the only REAL column in the whole schema.
                HashMap<String, TableInfo.Column> stickersCollectionColumns = new HashMap<>(27);
                stickersCollectionColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                stickersCollectionColumns.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                stickersCollectionColumns.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                stickersCollectionColumns.put("spanCount", new TableInfo.Column("spanCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                stickersCollectionColumns.put("minVersion", new TableInfo.Column("minVersion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                stickersCollectionColumns.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                stickersCollectionColumns.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                stickersCollectionColumns.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                stickersCollectionColumns.put("ratio", new TableInfo.Column("ratio", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                stickersCollectionColumns.put("showInTab", new TableInfo.Column("showInTab", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                stickersCollectionColumns.put("isDownloaded", new TableInfo.Column("isDownloaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                stickersCollectionColumns.put("isLocked", new TableInfo.Column("isLocked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                stickersCollectionColumns.put("downloads", new TableInfo.Column("downloads", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                stickersCollectionColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                stickersCollectionColumns.put("packageID", new TableInfo.Column("packageID", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                stickersCollectionColumns.put("rootUrl", new TableInfo.Column("rootUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                stickersCollectionColumns.put("packageURL", new TableInfo.Column("packageURL", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                stickersCollectionColumns.put("icon", new TableInfo.Column("icon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                stickersCollectionColumns.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                stickersCollectionColumns.put("lang", new TableInfo.Column("lang", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                stickersCollectionColumns.put("publisher", new TableInfo.Column("publisher", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                stickersCollectionColumns.put("tags", new TableInfo.Column("tags", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                stickersCollectionColumns.put("sampleImages", new TableInfo.Column("sampleImages", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                stickersCollectionColumns.put("titles", new TableInfo.Column("titles", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                stickersCollectionColumns.put("items", new TableInfo.Column("items", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                stickersCollectionColumns.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                stickersCollectionColumns.put("createDate", new TableInfo.Column("createDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                TableInfo stickersCollectionInfo = new TableInfo("StickersCollection", stickersCollectionColumns, new HashSet<>(0), new HashSet<>(0));
                TableInfo stickersCollectionExisting = TableInfo.read(db, "StickersCollection");
                if (!stickersCollectionInfo.equals(stickersCollectionExisting)) {
                    // The message names the entity class from the maker.models package, unlike the
                    // other four from stickers.lol.data.
                    return new RoomOpenHelper.ValidationResult(false, "StickersCollection(stickers.lol.maker.models.StickersCollection).\n Expected:\n" + stickersCollectionInfo + "\n Found:\n" + stickersCollectionExisting);
                }
                // All five tables matched, so the open goes on.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "7c1e4f2a9b3d5e6f8a0b1c2d3e4f5a6b");
        // Hands the callback to the configured SQLite helper factory under the database name from
        // the configuration.
        Context context = configuration.context;
        // The two false flags keep the file out of the no-backup directory and forbid discarding
        // data when opening a damaged file needs recovery.
        return configuration.sqliteOpenHelperFactory.create(new SupportSQLiteOpenHelper.Configuration(context, configuration.name, openHelperCallback, false, false));
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No auto-migrations: version changes rely on migrations given to the builder or, where
        // allowed, on destructive fallback.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration spec has to be supplied to the builder.
        return new HashSet<>();
    }

    @Override
    protected final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> hashMap = new HashMap<>();
        // Declares that StickerPackDao's queries use DataConvertor; Room reads this map to check
        // that an instance is on hand when a converter must be provided to the builder.
        hashMap.put(StickerPackDao.class, Arrays.asList(new Class<?>[]{DataConvertor.class}));
        return hashMap;
    }

    @Override
    public final void clearAllTables() {
        // false tells performClear that no table has foreign keys, so their checking need not be
        // switched off; all five tables are emptied but kept.
        performClear(false, "StickerPack", "Sticker", "Emotion", "PackList", "StickersCollection");
    }

    @Override
    protected final InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean there are no shadow tables and no views; these five are the
        // tables whose writes the tracker reports to observers.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "StickerPack", "Sticker", "Emotion", "PackList", "StickersCollection");
    }

    @Override
    public final StickerPackDao stickerDao() {
        // Double-checked locking: the unlocked read returns an existing DAO at once, and the
        // second check inside the lock stops two threads that both saw null from building two
        // DAOs.
        if (this.stickerDao != null) {
            return this.stickerDao;
        }
        synchronized (this) {
            if (this.stickerDao == null) {
                this.stickerDao = new StickerDao(this);
            }
            return this.stickerDao;
        }
    }
}
