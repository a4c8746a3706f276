package stickers.lol.database;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class AlbumInsertTask implements Callable {
    public final PhotoAlbumDaoImpl dao;
    public final List albums;

    public AlbumInsertTask(PhotoAlbumDaoImpl photoAlbumDaoImpl, ArrayList arrayList) {
        this.dao = photoAlbumDaoImpl;
        this.albums = arrayList;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        PhotoAlbumDaoImpl albumDao = this.dao;
        RoomDatabase db = albumDao.__db;
        // Writes all albums between beginTransaction() and endTransaction(). endTransaction() runs in
        // finally, and setTransactionSuccessful() is reached only if upsert() handled every album
        // without throwing.
        db.beginTransaction();
        try {
            albumDao.__insertionAdapterOfPhotoAlbum.upsert((List) this.albums);
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            db.endTransaction();
        }
    }
}
