/*
 * Suspends on the fragment's view lifecycle via repeatOnLifecycle(STARTED), which returns only
 * after that lifecycle is destroyed.
 */
package stickers.lol.async

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import stickers.lol.frg.TrendingFragment

class TrendingViewJob(private val fragment: TrendingFragment) {

    suspend fun run() {
        fragment.viewLifecycleOwner.lifecycle.apply {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
            }
        }
    }
}
