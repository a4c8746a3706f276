/*
 * When a new list arrives, it is handed to the fragment's adapter, and then the loading job is
 * started on the main thread.
 */
package stickers.lol.async

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import stickers.lol.data.StickerPack
import stickers.lol.frg.HomeFragment

class HomeListObserver(private val fragment: HomeFragment) : (List<StickerPack>) -> Unit {
    override fun invoke(list: List<StickerPack>) {
        fragment.packsAdapter.submitList(list)
        // Because the launch is tied to the fragment's lifecycle scope, it is cancelled once that
        // lifecycle is destroyed.
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            HomeLoadingJob(fragment).run()
        }
    }
}
