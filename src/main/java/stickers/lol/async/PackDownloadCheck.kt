/*
 * Reports whether a sticker pack is downloaded, meaning StickerPackLoader returns a non-null pack
 * for its identifier. The outcome is logged to analytics. Any exception from the lookup is
 * recorded there and yields false.
 */
package stickers.lol.async

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import analytics.Analytics
import stickers.lol.data.StickerPack
import loader.StickerPackLoader

class PackDownloadCheck constructor(
        private val scope: CoroutineScope,
        private val context: Context,
        private val pack: StickerPack,
) {
    fun isDownloaded(): Boolean {
        // The block's value is its last expression, so success carries the null check, and each
        // handler returns from isDownloaded directly.
        runCatching {
            val packResp =
                    StickerPackLoader.getStickerPack(context, pack.identifier)
            packResp?.name
            packResp != null
        }.onSuccess {
            val status_message = "isPackDownloaded status is: $it"
            try {
                Analytics.getInstance().log(status_message)
            }catch (e:java.lang.Exception){
                e.printStackTrace()
            }
            return it
        }.onFailure {
            it.printStackTrace()
            val msg = "isPackDownloaded onFailure ${it.message}"
            try {
                Analytics.getInstance().log(msg)
            }catch (e:java.lang.Exception){
                e.printStackTrace()
            }
            // Each analytics call sits in its own try so that a failure while logging cannot
            // replace the result.
            try {
                Analytics.getInstance().log("isPackDownloaded")
                Analytics.getInstance().recordException(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }
        return false
    }
}
