/*
 * Reports whether a pack is already stored by asking StickerPackLoader for a pack with the same
 * identifier and treating a non-null result as downloaded. Any exception during the lookup yields
 * false. Both outcomes pass a status message to gc.e_2.a(), and each such call is wrapped in its
 * own try so a failure there only prints a stack trace.
 */
package stickers.lol.async

import android.content.Context
import stickers.lol.data.StickerPack
import storage.StickerPackLoader

class PackDownloadCheckCoroutine(
    private val context: Context,
    private val pack: StickerPack,
) {

    fun run(): Boolean {
        return runCatching {
            val storedPack: StickerPack? = StickerPackLoader.getStickerPack(context, pack.identifier)
            storedPack?.name
            storedPack != null
        }.onSuccess {
            // The message embeds the result, for example "isPackDownloaded status is: true".
            val isPackDownloadedSuccessDescription = "isPackDownloaded status is: $it"
            try {
                gc.e_2.a().b(isPackDownloadedSuccessDescription)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }.getOrElse {
            it.printStackTrace()
            val isPackDownloadedExceptionDescription = "isPackDownloaded onFailure ${it.message}"
            try {
                gc.e_2.a().b(isPackDownloadedExceptionDescription)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // After the message carrying the failure text, a fixed tag and then the throwable
            // itself are passed on.
            try {
                gc.e_2.a().b("isPackDownloaded")
                gc.e_2.a().c(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            false
        }
    }
}
