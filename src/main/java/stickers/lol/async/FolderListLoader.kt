/*
 * Waits briefly, then reads every album from the fragment's album database. It then switches to
 * the main thread to refresh the folder adapter and start paged image loading from the given
 * cursor.
 */
package stickers.lol.async

import android.database.Cursor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import media.MediaStoreQuery
import stickers.lol.frg.FilesFragment

class FolderListLoader(
    private val fragment: FilesFragment,
    private val cursor: Cursor?
) {
    suspend fun load() {
        // Small delay
        delay(500)

        // The DAO call runs on the caller's dispatcher, because only the UI block below switches
        // to Main.
        val dao = fragment.albumsDatabase.albumDao()
        val allAlbums = dao.getAllAlbums()

        withContext(Dispatchers.Main) {
            fragment.folderAdapter.showAdd = fragment.viewModel.showAddDir
            fragment.folderAdapter.submitList(allAlbums)

            val destinationUri = MediaStoreQuery.externalContentUri
            // The cursor must be non-null by this point, or this line throws.
            fragment.loadPagedImages(cursor!!, destinationUri)
        }
    }
}
