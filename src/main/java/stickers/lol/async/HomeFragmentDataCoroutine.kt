/*
 * Waits for the query of all packs, then on the main thread hides the progress bar and shows the
 * content view.
 */
package stickers.lol.async

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import stickers.lol.frg.HomeFragment

internal class HomeFragmentDataCoroutine(
    private val homeFragment: HomeFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        homeFragment.database.stickerDao()!!.getAllPacks()

        // Launched in the fragment's lifecycleScope, so this coroutine returns without waiting.
        // The view change is cancelled if that lifecycle is destroyed first.
        homeFragment.lifecycleScope.launch(Dispatchers.Main) {
            homeFragment.binding!!.progressBar.visibility = View.INVISIBLE
            homeFragment.binding!!.contentView.visibility = View.VISIBLE
        }
    }
}
