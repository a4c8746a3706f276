/*
 * load moves the shared cursor to the page's start row and reads up to loadSize rows into
 * LocalImageModel items. It holds the cursor's lock throughout, so concurrent loads cannot move
 * the cursor under each other. Page keys are row offsets: the previous key steps back by loadSize,
 * and a short page ends the list. getRefreshKey returns null, so every refresh starts again at row
 * 0.
 */
package gallery

import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import androidx.paging.PagingSource
import androidx.paging.PagingState
import media.MediaStoreQuery
import stickers.lol.data.LocalImageModel

/**
 * Pages the images of a MediaStore cursor (all images, or one album's) by row offset; the image
 * Uri is the row's id under [uri] (the images content Uri when null).
 */
class HomeFolderSource(private val cursor: Cursor?, private val uri: Uri?) : PagingSource<Int, LocalImageModel>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, LocalImageModel> {
        // Without a cursor, the source yields one empty page with no neighbours, which ends paging
        // at once.
        val c = cursor ?: return LoadResult.Page(emptyList(), null, null)
        val start = params.key ?: 0
        val base = uri ?: MediaStoreQuery.contentUri
        val items = ArrayList<LocalImageModel>()
        return try {
            synchronized(c) {
                // moveToPosition fails for a start past the last row. items then stays empty, and
                // the page gets no next key.
                if (c.moveToPosition(start)) {
                    do {
                        val id = c.getInt(c.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID))
                        items.add(
                            LocalImageModel(
                                c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_ADDED)),
                                c.getString(c.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA)),
                                Uri.withAppendedPath(base, id.toString()),
                                "",
                                false,
                                false,
                                false,
                                id,
                                -1,
                                false,
                            )
                        )
                    } while (items.size < params.loadSize && c.moveToNext())
                }
            }
            // With loadSize 30, key 60 and 30 rows read, prev is 30 and next is 90. If only 12
            // rows are read from key 60, next is null. Key 10 gives prev maxOf(0, -20) = 0, and
            // key 0 gives prev null.
            LoadResult.Page(items, if (start == 0) null else maxOf(0, start - params.loadSize),
                if (items.size < params.loadSize) null else start + items.size)
        } catch (e: Exception) {
            // Any cursor error, such as a missing column from getColumnIndexOrThrow, becomes an
            // error page instead of propagating out of load.
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, LocalImageModel>): Int? = null
}
