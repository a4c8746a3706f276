/*
 * Resets the search screen. It empties the pack list, hides the no-packs text, and shows the
 * progress bar only when visible is true. Any exception, such as a null binding, comes back as a
 * failed Result instead of being thrown.
 */
package stickers.lol.async

import android.view.View
import kotlin.coroutines.Continuation
import stickers.lol.frg.SearchFragment

class ClearSearchTask(
    private val fragment: SearchFragment,
    private val visible: Boolean,
    continuation: Continuation<in ClearSearchTask>?
) {
    operator fun invoke(): Result<Unit> {
        return try {
            fragment.packsAdapter.submitList(emptyList())
            fragment.binding!!.noPacksText.visibility = View.GONE
            fragment.binding!!.searchProgressBar.visibility = if (visible) View.VISIBLE else View.GONE
            Result.success(Unit)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
