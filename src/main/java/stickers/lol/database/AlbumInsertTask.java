package stickers.lol.database;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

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
        h2.y_2 db = albumDao.__db;
        // Writes all albums between c() and k(). k() runs in finally, and p() is reached only if
        // g() handled every album without throwing.
        db.c();
        try {
            albumDao.__insertionAdapterOfPhotoAlbum.g((List) this.albums);
            db.p();
            return eg.m_2.a;
        } finally {
            db.k();
        }
    }
}
