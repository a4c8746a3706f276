/*
 * Stores and reads PhotoAlbum rows through Room. insertAlbums wraps the list in an
 * AlbumInsertTask, which CoroutinesRoom.execute runs with its transaction flag set, and the task
 * hands the list to the upsertion adapter built in the constructor. getAllAlbums builds a one-off
 * callable that reads every row newest-first and maps each back to a PhotoAlbum. Both directions
 * turn the thumbnails list into one column string and back through the DataConvertor that
 * getConverter caches on this instance.
 */
package stickers.lol.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import stickers.lol.data.DataConvertor;
import stickers.lol.data.PhotoAlbum;

public final class PhotoAlbumDaoImpl implements PhotoAlbumDao {
    /**
     * Pairs the INSERT adapter with the UPDATE-by-bucketId adapter below; Room's upsert tries the
     * insert first and runs the update when the insert fails on a unique constraint.
     */
    public final EntityUpsertionAdapter __insertionAdapterOfPhotoAlbum;
    public final RoomDatabase __db;

    /**
     * Cached by getConverter; null until its first call.
     */
    public DataConvertor converter;

    public PhotoAlbumDaoImpl(RoomDatabase db) {
        this.__db = db;

        this.__insertionAdapterOfPhotoAlbum = new EntityUpsertionAdapter(new EntityInsertionAdapter(db) {
            @Override
            public final String createQuery() {
                return "INSERT INTO `PhotoAlbum` (`bucketId`,`name`,`showAdd`,`items`,`thumbnails`,`modifiedDate`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, Object entity) {
                PhotoAlbum photoAlbum = (PhotoAlbum) entity;
                // Slots are 1-based and follow the column order in the INSERT text, so changing
                // one means changing the other.
                statement.bindLong(1, photoAlbum.getBucketId());
                if (photoAlbum.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, photoAlbum.getName());
                }
                // Stored as 1 or 0, which getAllAlbums reads back as true for any non-zero value.
                statement.bindLong(3, photoAlbum.getShowAdd() ? 1L : 0L);
                statement.bindLong(4, photoAlbum.getItems());
                // The converter flattens the thumbnails list to one string; a null result is
                // stored as SQL NULL.
                String thumbnails = PhotoAlbumDaoImpl.getConverter(PhotoAlbumDaoImpl.this).stringListToString(photoAlbum.getThumbnails());
                if (thumbnails == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, thumbnails);
                }
                statement.bindLong(6, photoAlbum.getModifiedDate());
            }
        }, new EntityDeletionOrUpdateAdapter(db) {
            @Override
            public final String createQuery() {
                return "UPDATE `PhotoAlbum` SET `bucketId` = ?,`name` = ?,`showAdd` = ?,`items` = ?,`thumbnails` = ?,`modifiedDate` = ? WHERE `bucketId` = ?";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, Object entity) {
                PhotoAlbum photoAlbum = (PhotoAlbum) entity;
                statement.bindLong(1, photoAlbum.getBucketId());
                if (photoAlbum.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, photoAlbum.getName());
                }
                statement.bindLong(3, photoAlbum.getShowAdd() ? 1L : 0L);
                statement.bindLong(4, photoAlbum.getItems());
                String thumbnails = PhotoAlbumDaoImpl.getConverter(PhotoAlbumDaoImpl.this).stringListToString(photoAlbum.getThumbnails());
                if (thumbnails == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, thumbnails);
                }
                statement.bindLong(6, photoAlbum.getModifiedDate());
                // Slot 7 fills the WHERE clause with the same bucketId as slot 1, so the row is
                // matched by its own key.
                statement.bindLong(7, photoAlbum.getBucketId());
            }
        });
    }

    // Looks the converter up from the database's type converters on first use.
    public static DataConvertor getConverter(PhotoAlbumDaoImpl dao) {
        DataConvertor result;
        // Locking on the DAO makes the check and the assignment one step, so concurrent first
        // calls store a single converter; later calls return the cached one.
        synchronized (dao) {
            if (dao.converter == null) {
                dao.converter = (DataConvertor) dao.__db.getTypeConverter(DataConvertor.class);
            }
            result = dao.converter;
        }
        return result;
    }

    @Override // stickers.lol.database.PhotoAlbumDao
    public final Object insertAlbums(ArrayList albums, Continuation continuation) {
        AlbumInsertTask albumInsertTask = new AlbumInsertTask(this, albums);
        // true tells Room to run the callable in a transaction; the continuation resumes with the
        // task's Unit result, or with its exception.
        return CoroutinesRoom.execute(this.__db, true, albumInsertTask, continuation);
    }

    @Override // stickers.lol.database.PhotoAlbumDao
    public final Object getAllAlbums(Continuation<? super List<PhotoAlbum>> continuation) {
        // No bind arguments, hence 0. Descending modifiedDate puts the most recently modified
        // album first.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM PhotoAlbum order by modifiedDate desc", 0);
        // Each call gets its own signal, handed to CoroutinesRoom.execute together with the callable.
        CancellationSignal cancellationSignal = new CancellationSignal();
        Callable callable = new Callable() {
            @Override // java.util.concurrent.Callable
            public final Object call() throws Exception {
                PhotoAlbumDaoImpl photoAlbumDaoImpl = PhotoAlbumDaoImpl.this;
                Cursor cursor = DBUtil.query(photoAlbumDaoImpl.__db, query, false);
                ArrayList albums;
                try {
                    int bucketIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "bucketId");
                    int nameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int showAddColumn = CursorUtil.getColumnIndexOrThrow(cursor, "showAdd");
                    int itemsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "items");
                    int thumbnailsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnails");
                    int modifiedDateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "modifiedDate");
                    // Presized from getCount; an empty table gives an empty list, not null.
                    albums = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        int bucketId = cursor.getInt(bucketIdColumn);
                        String name = cursor.isNull(nameColumn) ? null : cursor.getString(nameColumn);
                        // Any non-zero value counts as true, e.g. 1 or 2; only 0 is false.
                        boolean showAdd = cursor.getInt(showAddColumn) != 0;
                        int items = cursor.getInt(itemsColumn);
                        List<String> thumbnails = PhotoAlbumDaoImpl.getConverter(photoAlbumDaoImpl).stringToStringList(cursor.isNull(thumbnailsColumn) ? null : cursor.getString(thumbnailsColumn));
                        albums.add(new PhotoAlbum(bucketId, name, showAdd, items, thumbnails, cursor.getLong(modifiedDateColumn)));
                    }
                } finally {
                    cursor.close();
                    // The query goes back to Room's pool here, right after the one read, alongside
                    // closing the cursor.
                    query.release();
                }
                return albums;
            }
        };
        // false means no transaction. The signal lets Room cancel the running query when the
        // coroutine is cancelled.
        return CoroutinesRoom.execute(this.__db, false, cancellationSignal, callable, continuation);
    }
}
