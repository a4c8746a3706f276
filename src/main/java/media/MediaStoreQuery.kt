/*
 * Queries MediaStore images newest first and groups the rows by bucket into PhotoAlbum entries.
 * Each row adds one to its album's count, and each album keeps the Uris of its first five rows as
 * thumbnails. The companion exposes the same external images Uri under three names.
 */
package media

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import stickers.lol.data.PhotoAlbum

/**
 * The device's images in MediaStore: the content Uri the gallery screen queries, and the albums
 * (one per bucket) that fill the albums database.
 */
class MediaStoreQuery(val context: Context) {

    /** One album per bucket, newest first: its image count and up to five thumbnails. */
    fun loadAlbums(): ArrayList<PhotoAlbum> {
        // Insertion order is kept, and rows arrive newest first, so albums come out ordered by
        // their newest image.
        val albums = LinkedHashMap<Int, PhotoAlbum>()
        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATE_MODIFIED,
        )
        // A null cursor leaves the map empty, so the result is an empty list. use closes the
        // cursor.
        context.contentResolver.query(contentUri, projection, null, null, "date_modified DESC")?.use { c ->
            while (c.moveToNext()) {
                val bucketId = c.getInt(c.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID))
                // The item Uri is the collection Uri with the row's _ID appended as a path
                // segment.
                val uri = Uri.withAppendedPath(contentUri, c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media._ID)).toString())
                // An album is created on its bucket's first row, so its name and date come from
                // its newest image.
                val album = albums.getOrPut(bucketId) {
                    PhotoAlbum(
                        bucketId,
                        c.getString(c.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)) ?: "",
                        false,
                        0,
                        ArrayList(),
                        c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED)),
                    )
                }
                // Every row counts, but thumbnails stop at five, for example a bucket of 8 images
                // gives items 8 and its 5 newest Uris.
                album.items++
                if (album.thumbnails.size < 5) album.thumbnails = album.thumbnails + uri.toString()
            }
        }
        return ArrayList(albums.values)
    }

    companion object {
        @JvmField
        val contentUri: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        @JvmField
        val EXTERNAL_CONTENT_URI: Uri = contentUri
        @JvmField
        val externalContentUri: Uri = contentUri
        var instance: MediaStoreQuery? = null
        var cursor: Cursor? = null
    }
}
