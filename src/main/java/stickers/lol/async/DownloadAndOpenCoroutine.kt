/*
 * Shows the fragment's progress dialog, downloads the sticker file on the IO dispatcher, then
 * hands the result, which may be null, to openStickerFile on the main dispatcher.
 */
package stickers.lol.async

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import stickers.lol.frg.StickerDetailsFragment

suspend fun downloadAndOpen(fragment: StickerDetailsFragment) {
    fragment.showProgressDialog(fragment)
    val deferred = withContext(Dispatchers.IO) {
        downloadStickerFile(fragment)
    }
    withContext(Dispatchers.Main) {
        openStickerFile(fragment, deferred)
    }
}
