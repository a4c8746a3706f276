/*
 * Downloads the sticker's file through Glide with a blocking get, retries once with the address
 * from the fragment's swapCdnHost, and copies the download into a new temp file. Any failure is
 * printed and yields null.
 */
package stickers.lol.async

import kotlinx.coroutines.CoroutineScope
import java.io.File
import stickers.lol.data.GlideApp
import stickers.lol.frg.StickerDetailsFragment

suspend fun CoroutineScope.downloadStickerFile(fragment: StickerDetailsFragment) = runCatching {
    val file: File = try {
        GlideApp.with(fragment)
            .downloadOnly()
            .load(fragment.args.sticker.fileUri)
            .submit()
            .get()
    } catch (ignored: Exception) {
        // Second attempt after any exception from the first; if it also throws, runCatching turns
        // that into null.
        GlideApp.with(fragment)
            .downloadOnly()
            .load(fragment.swapCdnHost(fragment.args.sticker.fileUri!!))
            .submit()
            .get()
    }
    val path = file.toString()
    val ext = ""
    val fileName = fragment.args.sticker.fileName!!
    val f = File.createTempFile(fileName, ext)
    fragment.copyFile(file, f)
    f
}.onFailure {
    it.printStackTrace()
}.getOrNull()
