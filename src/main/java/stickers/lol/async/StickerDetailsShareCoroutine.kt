/*
 * Shares the current sticker: the share task runs on the IO dispatcher, and a false result or any
 * exception shows the sharing error toast, but only if the fragment still has a context.
 */
package stickers.lol.async

import app.sticker.StickerPrefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import stickers.lol.R
import stickers.lol.frg.StickerDetailsFragment

class StickerDetailsShareCoroutine(val fragment: StickerDetailsFragment) {

    suspend operator fun invoke() {

        try {

            val result =
                withContext(Dispatchers.IO) {
                    // this is the coroutine scope opened by withContext, handed to the task.
                    ShareStickerTask(this, fragment).run()
                }

            if (!result) {
                fragment.context?.let {
                    StickerPrefs.showShortToast(
                        it,
                        R.string.error_sharing_file
                    )
                }
            }

        } catch (e: Exception) {
            fragment.context?.let {
                StickerPrefs.showShortToast(
                    it,
                    R.string.error_sharing_file
                )
            }
        }

    }

}
