/*
 * Reports whether the file resolver finds a pack with this identifier. The outcome is logged, and
 * false is returned if the lookup throws.
 */
package stickers.lol.async

import android.content.Context
import loader.StickerPackLoader
import stickers.lol.data.StickerPack

/**
 * Checks if a fav sticker pack is downloaded.
 */
suspend fun favPackDownloadCheck(context: Context, pack: StickerPack) : Boolean {
    return runCatching {
        val found = StickerPackLoader.StickerFileResolver.findPack(context, pack.identifier)
        found?.name
        found != null
    }.onSuccess {
        val message = "isPackDownloaded status is: $it"
        // Each logging call is in its own try block, so an exception there is printed and cannot
        // change the result.
        try {
            gc.e_2.a().b(message)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // This return leaves the whole function from inside the inline lambda, so getOrDefault
        // only matters on the failure path.
        return it
    }.onFailure {
        it.printStackTrace()
        val message = "isPackDownloaded onFailure ${it.message}"
        try {
            gc.e_2.a().b(message)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            gc.e_2.a().b("isPackDownloaded")
            gc.e_2.a().c(it)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }.getOrDefault(false)
}
