package stickers.lol.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stickers.lol.data.DataConvertor;
import stickers.lol.data.PhotoAlbum;

/**
 * Stores and reads PhotoAlbum rows. Both SQL statements below bind placeholders by position, so
 * bind indexes must follow the column order in the SQL text.
 */
public final class PhotoAlbumDaoImpl implements PhotoAlbumDao {
    public final h2.j_2 __insertionAdapterOfPhotoAlbum;
    public final h2.y_2 __db;

    public DataConvertor converter;

    public PhotoAlbumDaoImpl(h2.y_2 db) {
        this.__db = db;

        this.__insertionAdapterOfPhotoAlbum = new h2.j_2(new h2.i_2(db, 1) {
            @Override // h2.i_2
            public final String c() {
                return "INSERT INTO `PhotoAlbum` (`bucketId`,`name`,`showAdd`,`items`,`thumbnails`,`modifiedDate`) VALUES (?,?,?,?,?,?)";
            }

            @Override // h2.i_2
            public final void e(l2.f_2 statement, Object entity) {
                PhotoAlbum photoAlbum = (PhotoAlbum) entity;
                // Placeholders 1 to 6 follow the column list: bucketId, name, showAdd, items,
                // thumbnails, modifiedDate.
                statement.v0(1, photoAlbum.getBucketId());
                if (photoAlbum.getName() == null) {
                    statement.H0(2);
                } else {
                    statement.r0(2, photoAlbum.getName());
                }
                // showAdd is stored as 1 or 0. It is read back as true for any non-zero value.
                statement.v0(3, photoAlbum.getShowAdd() ? 1L : 0L);
                statement.v0(4, photoAlbum.getItems());
                // The thumbnail list is stored as one string. If the converter yields null,
                // placeholder 5 takes the H0 branch instead.
                String thumbnails = PhotoAlbumDaoImpl.getConverter(PhotoAlbumDaoImpl.this).stringListToString(photoAlbum.getThumbnails());
                if (thumbnails == null) {
                    statement.H0(5);
                } else {
                    statement.r0(5, thumbnails);
                }
                statement.v0(6, photoAlbum.getModifiedDate());
            }
        }, new h2.i_2(db, 0) {
            @Override // h2.i_2
            public final String c() {
                return "UPDATE `PhotoAlbum` SET `bucketId` = ?,`name` = ?,`showAdd` = ?,`items` = ?,`thumbnails` = ?,`modifiedDate` = ? WHERE `bucketId` = ?";
            }

            @Override // h2.i_2
            public final void e(l2.f_2 statement, Object entity) {
                PhotoAlbum photoAlbum = (PhotoAlbum) entity;
                statement.v0(1, photoAlbum.getBucketId());
                if (photoAlbum.getName() == null) {
                    statement.H0(2);
                } else {
                    statement.r0(2, photoAlbum.getName());
                }
                statement.v0(3, photoAlbum.getShowAdd() ? 1L : 0L);
                statement.v0(4, photoAlbum.getItems());
                String thumbnails = PhotoAlbumDaoImpl.getConverter(PhotoAlbumDaoImpl.this).stringListToString(photoAlbum.getThumbnails());
                if (thumbnails == null) {
                    statement.H0(5);
                } else {
                    statement.r0(5, thumbnails);
                }
                statement.v0(6, photoAlbum.getModifiedDate());
                // Placeholder 7 is the WHERE key and gets the same bucketId as placeholder 1. An
                // album is therefore matched by its own bucketId, and the SET writes that key back
                // unchanged.
                statement.v0(7, photoAlbum.getBucketId());
            }
        });
    }

    // Looks the converter up from the database's type converters on first use.
    public static DataConvertor getConverter(PhotoAlbumDaoImpl dao) {
        DataConvertor result;
        synchronized (dao) {
            if (dao.converter == null) {
                dao.converter = (DataConvertor) dao.__db.l.get(DataConvertor.class);
            }
            result = dao.converter;
        }
        return result;
    }

    @Override // stickers.lol.database.PhotoAlbumDao
    public final Object insertAlbums(ArrayList albums, ig.d_2 continuation) {
        AlbumInsertTask albumInsertTask = new AlbumInsertTask(this, albums);
        return d5.f_2.n(this.__db, albumInsertTask, continuation);
    }

    @Override // stickers.lol.database.PhotoAlbumDao
    public final Object getAllAlbums(ig.d_2<? super List<PhotoAlbum>> continuation) {
        // Takes no bind arguments. The newest modifiedDate comes first.
        final h2.a0_2 query = h2.a0_2.l(0, "SELECT * FROM PhotoAlbum order by modifiedDate desc");
        // Each call gets its own signal, handed to d5.f_2.m together with the callable.
        CancellationSignal cancellationSignal = new CancellationSignal();
        Callable callable = new Callable() {
            @Override // java.util.concurrent.Callable
            public final Object call() throws Exception {
                PhotoAlbumDaoImpl photoAlbumDaoImpl = PhotoAlbumDaoImpl.this;
                Cursor cursor = rb.b_2.H(photoAlbumDaoImpl.__db, query, false);
                ArrayList albums;
                try {
                    int bucketIdColumn = d5.f_2.q(cursor, "bucketId");
                    int nameColumn = d5.f_2.q(cursor, "name");
                    int showAddColumn = d5.f_2.q(cursor, "showAdd");
                    int itemsColumn = d5.f_2.q(cursor, "items");
                    int thumbnailsColumn = d5.f_2.q(cursor, "thumbnails");
                    int modifiedDateColumn = d5.f_2.q(cursor, "modifiedDate");
                    albums = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        int bucketId = cursor.getInt(bucketIdColumn);
                        String name = cursor.isNull(nameColumn) ? null : cursor.getString(nameColumn);
                        boolean showAdd = cursor.getInt(showAddColumn) != 0;
                        int items = cursor.getInt(itemsColumn);
                        List<String> thumbnails = PhotoAlbumDaoImpl.getConverter(photoAlbumDaoImpl).stringToStringList(cursor.isNull(thumbnailsColumn) ? null : cursor.getString(thumbnailsColumn));
                        albums.add(new PhotoAlbum(bucketId, name, showAdd, items, thumbnails, cursor.getLong(modifiedDateColumn)));
                    }
                } finally {
                    cursor.close();
                    // The query is released right after the cursor closes, so this callable must
                    // not be called a second time.
                    query.p();
                }
                return albums;
            }
        };
        return d5.f_2.m(this.__db, cancellationSignal, callable, continuation);
    }
}
