/*
 * Submits a received pack list to the fragment's adapter and swaps the progress bar for the list.
 */
package stickers.lol.async

import android.view.View

import stickers.lol.data.StickerPack
import stickers.lol.frg.FavPacksFragment

class FavPacksSubmitLambda(private val fragment: FavPacksFragment) : Function1<List<StickerPack>?, Unit> {

    override fun invoke(favPacks: List<StickerPack>?) {
        // Any exception is swallowed; if binding is null, the list is still submitted but the
        // views stay as they were.
        try {
            fragment.adapter.submitList(favPacks)
            fragment.binding!!.progressBar.visibility = View.INVISIBLE
            fragment.binding!!.recyclerView.visibility = View.VISIBLE
        } catch (ignored: Exception) {
        }
    }
}
