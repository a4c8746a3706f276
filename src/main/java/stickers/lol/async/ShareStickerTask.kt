/*
 * Shares the current sticker image through the system chooser. The image is fetched with Glide's
 * download-only load, retrying through the fragment's swapCdnHost address if that fails. It is
 * then copied into a temp file under cache/images and exposed through a FileProvider Uri. run
 * returns true only once the chooser is started; any exception in the block, or a Uri the provider
 * refuses, gives false.
 */
package stickers.lol.async

import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import kotlinx.coroutines.CoroutineScope
import stickers.lol.R
import stickers.lol.data.GlideApp
import stickers.lol.frg.StickerDetailsFragment

class ShareStickerTask(private val scope: CoroutineScope, private val fragment: StickerDetailsFragment) {

    suspend fun run(): Boolean {

        val targetDirectory = File(fragment.requireContext().cacheDir.absolutePath, "images")

        // If the folder still does not exist, createTempFile below throws, which runCatching turns
        // into false.
        if (!targetDirectory.exists()) {
            targetDirectory.mkdirs()
        }

        return runCatching {

            // The pack id is the prefix and the file name the suffix; createTempFile throws for a
            // prefix under three characters, which also ends in false.
            val tempFile =
                File.createTempFile(
                    fragment.args.sticker.packId!!,
                    fragment.args.sticker.fileName.toString(),
                    targetDirectory
                )

            val sourceFile: File = try {

                // submit().get() waits for the download and Glide rejects it on the main thread,
                // so run must be called from a background dispatcher.
                GlideApp.with(fragment).downloadOnly().load(fragment.args.sticker.fileUri)
                    .placeholder(android.R.drawable.progress_indeterminate_horizontal)
                    .error(android.R.drawable.stat_notify_error).submit().get()

            } catch (e: Exception) {

                GlideApp.with(fragment).downloadOnly()
                    .load(
                        fragment.swapCdnHost(
                            fragment.args.sticker.fileUri!!
                        )
                    )
                    .placeholder(android.R.drawable.progress_indeterminate_horizontal)
                    .error(android.R.drawable.stat_notify_error).submit().get()

            }


            fragment.copyFile(sourceFile, tempFile)

            val fileUri: Uri? = try {
                // The authority must match a provider declared for this app and the file must lie
                // under its configured paths; otherwise the IllegalArgumentException yields a null
                // Uri.
                FileProvider.getUriForFile(
                    fragment.requireContext(), "stickers.lol.provider", tempFile
                )
            } catch (e: IllegalArgumentException) {

                e.printStackTrace()
                null

            }

            fileUri?.let {

                val intentS = Intent(Intent.ACTION_SEND).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_CLEAR_TOP

                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    setDataAndType(it, fragment.requireActivity().contentResolver.getType(it))
                    putExtra(Intent.EXTRA_STREAM, it)
                }

                fragment.startActivity(
                    Intent.createChooser(
                        intentS,
                        fragment.getString(R.string.btn_share)
                    )
                )
                true

            } ?: false
        }
            .getOrDefault(false)

    }
}
