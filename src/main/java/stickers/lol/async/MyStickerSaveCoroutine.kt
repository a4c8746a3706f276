/*
 * Calls DownloadAnimatedStickerCoroutine with the IO coroutine scope and the fragment. Then, on
 * Main, it shows a saved or error toast through StickerPrefs. The toast is skipped when the
 * fragment no longer has a context.
 */
package stickers.lol.async

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import stickers.lol.R
import stickers.lol.frg.MyStickerDetailsFragment
import app.sticker.StickerPrefs

class MyStickerSaveCoroutine(private val fragment: MyStickerDetailsFragment) {

    suspend fun save() {
        val isDownloaded = withContext(Dispatchers.IO) { DownloadAnimatedStickerCoroutine(this, fragment) }

        withContext(Dispatchers.Main) {
            val ctx = fragment.context
            if (isDownloaded) {
                ctx?.let { StickerPrefs.showShortToast(it, R.string.saved) }
            } else {
                ctx?.let { StickerPrefs.showShortToast(it, R.string.error_saving_file) }
            }
        }
    }

}
