/*
 * Runs the fragment's copyFile on the IO dispatcher. If it returns false or throws, an
 * error_sharing_file toast is shown on the main thread. Both error paths go through small
 * invokable classes that first check getContext, so no toast appears once the fragment is
 * detached.
 */
package stickers.lol.async

import kotlin.coroutines.Continuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import stickers.lol.R
import stickers.lol.frg.MyStickerDetailsFragment
import stickers.lol.helpers.showShortToast

class LoadStickerDetailsTask(
    private val fragment: MyStickerDetailsFragment,
    continuation: Continuation<in LoadStickerDetailsTask>?
) {
    suspend operator fun invoke() {
        try {
            val isSuccess = withContext(Dispatchers.IO) {
                fragment.copyFile()
            }
            if (!isSuccess) {
                withContext(Dispatchers.Main) {
                    ShowSharingError(fragment)()
                }
            }
        } catch (e: Exception) {
            // Exceptions thrown by copyFile inside withContext are caught here. This path uses the
            // alternate class, which shows the same string.
            withContext(Dispatchers.Main) {
                ShowSharingErrorAlt(fragment)()
            }
        }
    }

    class ShowSharingError(private val fragment: MyStickerDetailsFragment) {
        operator fun invoke() {
            val context = fragment.getContext()
            if (context != null) {
                showShortToast(context, R.string.error_sharing_file)
            }
        }
    }

    class ShowSharingErrorAlt(private val fragment: MyStickerDetailsFragment) {
        operator fun invoke() {
            val context = fragment.getContext()
            if (context != null) {
                showShortToast(context, R.string.error_sharing_file)
            }
        }
    }
}
