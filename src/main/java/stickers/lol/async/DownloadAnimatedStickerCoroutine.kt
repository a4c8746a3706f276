/*
 * Saves the current sticker of a MyStickerDetailsFragment to public storage and reports the
 * outcome through a suspended continuation. The sticker file is downloaded through Glide. On
 * Android Q and later it is written through the fragment's MediaStore helper. On older versions it
 * needs storage permission and is copied into a Pictures folder named after the app. Both paths
 * broadcast a media scanner intent unless the fragment is being removed. The result is true when
 * the file already exists or saving finished, and false on missing permission, a null binding or
 * any thrown error.
 */
package stickers.lol.async

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import stickers.lol.R
import stickers.lol.data.GlideApp
import stickers.lol.frg.MyStickerDetailsFragment

suspend fun DownloadAnimatedStickerCoroutine (
    scope: CoroutineScope,
    frag: MyStickerDetailsFragment
): Boolean = suspendCoroutine{ continuation ->

    val isShareCompleted = true

    val exportDir = File(
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString()
            .toString() + "/" + frag.getString(R.string.app_name),
    )
    if (!exportDir.exists()) {
        exportDir.mkdirs()
    }


    val destinationFile =
        File(exportDir, frag.viewModel.sticker.packId + "_" + frag.viewModel.sticker.fileName)
    // A file named packId_fileName in the export folder counts as already saved, so nothing is
    // downloaded.
    if (destinationFile.exists()) {
        continuation.resume(isShareCompleted)
        return@suspendCoroutine
    }


    return@suspendCoroutine try {
        // get() blocks the calling thread until Glide finishes, and a failed download surfaces as
        // an exception caught below.
        val src = GlideApp.with(frag)
            .downloadOnly()
            .load(frag.viewModel.sticker.fileUri)
            .submit()
            .get()

        // A null binding means the fragment's view is gone, so nothing is saved and the result is
        // false.
        if (frag.binding == null) {
            continuation.resume(false)
            return@suspendCoroutine
        }


        val isShareCompleted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val uri = frag.saveToMediaStore(
                frag.requireContext(),
                src,
                frag.viewModel.sticker.packId + frag.viewModel.sticker.fileName
            )
            val scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            scanIntent.data = uri
            if (!frag.isRemoving) {
                frag.context?.sendBroadcast(scanIntent)
            }
            true
        } else {
            // Without permission, this path asks for it and reports false without copying
            // anything.
            if (!frag.hasStoragePermission()) {
                frag.requestStoragePermission()
                false
            } else {
                MyStickerDetailsFragment.copyFile(frag, src, destinationFile)
                destinationFile.absolutePath?.let {
                    val scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                    val contentUri = Uri.fromFile(File(it))
                    scanIntent.data = contentUri
                    if (!frag.isRemoving) {
                        frag.context?.sendBroadcast(scanIntent)
                    }
                }
                true
            }
        }

        continuation.resume(isShareCompleted)
    } catch (t: Throwable) {
        t.message
        continuation.resume(false)
    }


}
