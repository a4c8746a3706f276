/*
 * Saves the current sticker's file to a folder named after the app in public Pictures, returning
 * true on success or when the file already exists. Glide fetches the file as a download-only
 * request and retries once with swapCdnHost applied if the first fetch throws. On Android Q and
 * later the file goes through saveImageToMediaStore; older versions need storage permission and
 * copy the file into the folder. Both save paths then send a media-scan broadcast.
 */
package stickers.lol.async

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import kotlinx.coroutines.CoroutineScope
import stickers.lol.R
import stickers.lol.data.GlideApp
import stickers.lol.frg.StickerDetailsFragment
import java.io.File

suspend fun CoroutineScope.saveAnimatedStickerCoroutine(fragment: StickerDetailsFragment): Boolean {
    val imageDir =
        File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .toString() + "/" + fragment.getString(R.string.app_name)
        )
    if (!imageDir.exists()) {
        imageDir.mkdirs()
    }

    // The name is packId, an underscore and fileName; the Q branch below passes
    // saveImageToMediaStore packId and fileName joined without the underscore.
    val localImageFile = File(imageDir, fragment.args.sticker.packId + "_" + fragment.args.sticker.fileName)
    if (localImageFile.exists()) {
        return true
    }

    return kotlin.runCatching {
        val singleTarget = try {
            // submit().get() blocks the calling thread until the download finishes and returns the
            // downloaded file.
            GlideApp.with(fragment)
                .downloadOnly()
                .load(fragment.args.sticker.fileUri)
                .placeholder(android.R.drawable.progress_indeterminate_horizontal)
                .error(android.R.drawable.stat_notify_error)
                .submit()
                .get()
        } catch (e: Exception) {
            // A null fileUri makes !! throw here, and the outer runCatching turns that into false.
            GlideApp.with(fragment)
                .downloadOnly()
                .load(fragment.swapCdnHost(fragment.args.sticker.fileUri!!))
                .placeholder(android.R.drawable.progress_indeterminate_horizontal)
                .error(android.R.drawable.stat_notify_error)
                .submit()
                .get()
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val imageUri =
                fragment.saveImageToMediaStore(
                    fragment.requireContext(),
                    singleTarget, fragment.args.sticker.packId + fragment.args.sticker.fileName
                )
            val i = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            i.data = imageUri
            if (!fragment.isRemoving) {
                fragment.activity?.sendBroadcast(i)
            }
            true
        } else {

            // Without permission it only asks for it and returns false, so the caller must save
            // again once permission is granted.
            if (!fragment.hasStoragePermission(fragment)) {
                fragment.requestStoragePermission(fragment)
                false
            } else {
                fragment.copyFile(singleTarget, localImageFile)
                val absolutePath = localImageFile.absolutePath
                if (absolutePath != null) {
                    val intent =
                        Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                    val uri = Uri.fromFile(File(absolutePath))
                    intent.data = uri
                    fragment.binding?.let { fragment.activity?.sendBroadcast(intent) }
                }
                true
            }
        }


    }.getOrElse { err ->
        err.message
        false
    }
}
