/*
 * Suspend-only album storage: insert a batch, read every album back.
 */
package stickers.lol.database

import stickers.lol.data.PhotoAlbum

interface PhotoAlbumDao {
    suspend fun insertAlbums(albums: ArrayList<PhotoAlbum>)

    suspend fun getAllAlbums(): List<PhotoAlbum>
}
