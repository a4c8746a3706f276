/*
 * Handles taps on a files screen's folder list according to the Actions value. SELECT_SHOW_IMAGES
 * shows a loading indicator and runs AddPacksToWhatsAppJob on the IO dispatcher with the tapped
 * album. VIEW_ALBUM queries MediaStore for that bucket's images, hands the cursor to the fragment
 * for paged loading, toggles the folder list and shows the album name on the directory button.
 * Other actions are ignored.
 */
package stickers.lol.async

import listeners.OnItemClickListener
import android.database.Cursor
import android.net.Uri
import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import media.MediaStoreQuery
import stickers.lol.R
import stickers.lol.frg.FilesFragment
import stickers.lol.util.Actions

class FilesActionListener(private val fragment: FilesFragment) : OnItemClickListener {

    override fun onItemClick(position: Int, action: Actions) {
        // A position of -1 is dropped before any adapter lookup.
        if (position == -1) return

        when (action) {


            Actions.SELECT_SHOW_IMAGES -> {
                val album = fragment.folderAdapter.getItem(position)

                // This is null when the fragment has no activity or intent, and 0 when the extra
                // is missing.
                val total = fragment.activity?.intent?.getIntExtra("total", 0)


                // The list starts empty and is handed to the job to fill.
                val mImages = ArrayList<Uri>()
                // Only the visibility change and the launch are guarded. An exception thrown later
                // inside the coroutine does not reach this catch.
                try {
                    fragment.binding!!.loadingItem.visibility = View.VISIBLE
                    // The view lifecycle scope cancels the job when the fragment's view is
                    // destroyed.
                    fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                        AddPacksToWhatsAppJob(
                            fragment,
                            album,
                            mImages,
                            total
                        ).run()
                    }
                } catch (e: Exception) {
                    fragment.showFailedToast(R.string.toast_failed, 3500L)
                    e.printStackTrace()
                }





            }




            Actions.VIEW_ALBUM -> {
                val bucketId = fragment.folderAdapter.getItem(position).bucketId
                val contentResolver = fragment.requireContext().contentResolver
                val uri = MediaStoreQuery.EXTERNAL_CONTENT_URI
                // For bucketId 12 the argument is "12", which matches only bucket_id equal to
                // 12. Results are ordered newest datetaken first.
                val cursor: Cursor? = contentResolver.query(
                    uri, fragment.projection, "bucket_id = ? ",
                    arrayOf("$bucketId"), "LOWER (datetaken) DESC"
                )


                // The cursor is handed to the fragment, and this listener does not close it.
                fragment.loadPagedImages(cursor!!, uri)
                fragment.toggleDirList()
                val albumName = fragment.folderAdapter.getItem(position).name

                fragment.binding!!.dirButton.text = albumName
            }

            else -> {}

        }
    }
}
