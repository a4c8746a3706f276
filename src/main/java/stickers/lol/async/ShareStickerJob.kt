/*
 * Shares the sticker held by the fragment's view model through the system share chooser. It
 * fetches the sticker file with Glide and copies it into a temp file in the app cache's images
 * folder. It then wraps that file in a FileProvider content URI and starts an ACTION_SEND chooser
 * that grants read access to it. run() returns true once the chooser is started and false on any
 * failure.
 */
package stickers.lol.async

import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import kotlinx.coroutines.CoroutineScope
import stickers.lol.R
import stickers.lol.data.GlideApp
import stickers.lol.frg.MyStickerDetailsFragment
import java.io.File

class ShareStickerJob(
    private val scope: CoroutineScope,
    private val fragment: MyStickerDetailsFragment
) {

    suspend fun run(): Boolean {
        val sharedDir = File(fragment.requireContext().cacheDir.absolutePath, "images")
        if (!sharedDir.exists()) sharedDir.mkdirs()
        try {
            val sticker = fragment.viewModel.sticker
            // The temp file's name starts with the pack id and ends with the sticker file name.
            // File.createTempFile throws when the prefix is shorter than three characters, and the
            // outer catch turns that into false.
            val dest = File.createTempFile(sticker.packId, sticker.fileName, sharedDir)
            val fileLoader = GlideApp.with(fragment).downloadOnly()
            // submit().get() blocks the calling thread until Glide has the file on disk.
            val f = fileLoader.load(sticker.fileUri).submit().get() as File
            MyStickerDetailsFragment.copyFile(fragment, f, dest)
            val uriToImage: Uri?
            try {
                // FileProvider throws IllegalArgumentException when dest lies outside the paths
                // configured for this authority; that case returns false.
                uriToImage = FileProvider.getUriForFile(fragment.requireContext(), "stickers.lol.provider", dest)
            } catch (e: IllegalArgumentException) {
                dest.toString()
                e.printStackTrace()
                return false
            }
            if (uriToImage == null) {
                return false
            } else {
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                // Without this read grant, the receiving app could not open the content URI.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                shareIntent.setDataAndType(
                    uriToImage,
                    fragment.requireActivity().contentResolver.getType(uriToImage)
                )
                shareIntent.putExtra(Intent.EXTRA_STREAM, uriToImage)
                fragment.startActivity(
                    Intent.createChooser(
                        shareIntent,
                        fragment.getString(R.string.btn_share)
                    )
                )
                return true
            }
        } catch (e: Throwable) {
            e.message
            return false
        }
    }
}
