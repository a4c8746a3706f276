/*
 * Reads the images of one photo album from MediaStore, turns them into content URIs added to the
 * caller's list, creates a new sticker pack named after the album, and then opens the screen that
 * adds those URIs to the pack. run() queries MediaStore and creates the pack on the calling
 * dispatcher. It switches to Dispatchers.Main only for the view and navigation work in
 * AddPacksUiUpdate. The query cursor is kept in the static MediaStoreQuery.cursor field, so any
 * other code using that object shares it.
 */
package stickers.lol.async

import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import media.MediaStoreQuery
import photos.ImageRecord
import stickers.lol.R
import stickers.lol.data.PhotoAlbum
import stickers.lol.data.StickerPack
import stickers.lol.frg.FilesFragment

/**
 * uris is the caller's own list and is added to in place; limit, when not null, is added to the
 * list size to decide when to stop adding.
 */
class AddPacksToWhatsAppJob(
    private val fragment: FilesFragment,
    private val album: PhotoAlbum,
    private val uris: MutableList<Uri>,
    private val limit: Int?
) {

    suspend fun run() {
        val context = fragment.requireContext()
        // Creates the shared MediaStoreQuery instance on first use, so the !! on the next line
        // cannot fail.
        if (MediaStoreQuery.instance == null) {
            MediaStoreQuery.instance = MediaStoreQuery(context)
        }
        val query = MediaStoreQuery.instance!!
        val albumId = album.bucketId
        val images = ArrayList<ImageRecord>()
        val projection = arrayOf(
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATE_MODIFIED)

        // Selects rows whose bucket id equals the album's, sorted by date taken in descending
        // order. The cursor goes into the shared static field so the finally block can close it.
        MediaStoreQuery.cursor = query.context.contentResolver.query(
                MediaStoreQuery.contentUri,
                projection, MediaStore.Images.Media.BUCKET_ID + " = ? ",
                arrayOf("$albumId"),
                "LOWER (datetaken) DESC")
        // Any exception while reading ends the loop, including a null cursor hitting !!. The
        // images already collected are kept, and the method carries on with them.
        try {
            MediaStoreQuery.cursor!!.moveToFirst()
            do {
                val image = ImageRecord()
                MediaStoreQuery.cursor!!.getString(MediaStoreQuery.cursor!!.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME))
                MediaStoreQuery.cursor!!.getString(MediaStoreQuery.cursor!!.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
                MediaStoreQuery.cursor!!.getLong(MediaStoreQuery.cursor!!.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE))
                image.id = MediaStoreQuery.cursor!!.getInt(MediaStoreQuery.cursor!!.getColumnIndexOrThrow(MediaStore.Images.Media._ID))
                // Builds the content URI by appending the row id, so id 42 becomes contentUri/42;
                // this string is what later ends up in uris.
                image.uri = Uri.withAppendedPath(MediaStoreQuery.contentUri, image.id.toString()).toString()
                // If the date added cannot be read, the error is printed and the date is recorded
                // as 0; the image is still kept.
                try {
                    image.dateAdded = MediaStoreQuery.cursor!!.getInt(MediaStoreQuery.cursor!!.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED))
                } catch (e: Exception) {
                    e.printStackTrace()
                    image.dateAdded = 0
                }
                try {
                    MediaStoreQuery.cursor!!.getLong(MediaStoreQuery.cursor!!.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    MediaStoreQuery.cursor!!.getInt(MediaStoreQuery.cursor!!.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED))
                } catch (e: Exception) {
                    e.printStackTrace()
                    image.dateAdded = 0
                }
                images.add(image)
            } while (MediaStoreQuery.cursor!!.moveToNext())
            MediaStoreQuery.cursor!!.close()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            MediaStoreQuery.cursor?.close()
        }


        for (i in images) {
            val uri = Uri.parse(i.uri)
            uris.add(uri)
            // Stop once the existing and added items together reach 30
            if (limit != null) {
                // With limit 25 and uris starting empty, the loop breaks after the fifth URI,
                // since 5 + 25 == 30. With limit null, every image is added.
                if ((uris.size + limit) == 30) {
                    break
                }
            }
        }
        var name = album.name
        try {
            // Names longer than 128 characters are cut to their first 127, so a 200-character
            // album name becomes 127 characters.
            if (name.length > 128) {
                name = name.substring(0, 127)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Exceptions from creating the pack or updating the UI are swallowed without any message.
        // A null pack is passed on, and the UI step reports it with a toast.
        try {
            val pack = fragment.createNewPack(name)
            // The UI step touches views and the nav controller, so it runs on the main dispatcher.
            withContext(Dispatchers.Main) {
                AddPacksUiUpdate(fragment, pack, uris).run()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Runs on the main thread after pack creation. It hides the loading indicator, then either
     * navigates onward with the pack and every collected URI, or shows a failure toast for 3500 ms
     * when no pack was made. binding!! requires the fragment's view to still exist.
     */
    class AddPacksUiUpdate(
        private val fragment: FilesFragment,
        private val pack: StickerPack?,
        private val uris: List<Uri>
    ) {

        fun run() {
            val binding = fragment.binding!!
            binding.loadingItem.visibility = View.GONE
            if (pack != null) {
                val act = ActionFilesFragmentToAddStickerToPackFragment(fragment.viewModel.action, pack, null, null, uris.toTypedArray())
                fragment.findNavController().navigate(act)
            } else {
                fragment.showFailedToast(R.string.toast_failed, 3500L)
            }
        }
    }
}
