/*
 * Runs DownloadStickerCoroutine as the withContext block on the IO dispatcher, then shows a done
 * or failed short toast on Main. No toast appears if the fragment has lost its context.
 */
package stickers.lol.async

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import stickers.lol.R
import stickers.lol.frg.MyStickerDetailsFragment
import utils.showShortToast

class MyStickerDownloadCoroutine(private val fragment: MyStickerDetailsFragment) {

    suspend fun download() {
        val isDownloaded = withContext(Dispatchers.IO, DownloadStickerCoroutine(fragment, null))

        withContext(Dispatchers.Main) {
            val ctx = fragment.context
            if (isDownloaded) {
                ctx?.showShortToast(R.string.download_done)
            } else {
                ctx?.showShortToast(R.string.toast_failed)
            }
        }
    }

}
