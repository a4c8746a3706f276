/*
 * Shows the loaded packs in the fragment's list, or goes straight to
 * ChoosePackFragment.createNewPack when the list is empty.
 */
package stickers.lol.async

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import stickers.lol.data.StickerPack
import stickers.lol.frg.ChoosePackFragment

class ChoosePackUpdateCoroutine(private val stickerPacks: List<StickerPack>, private val fragment: ChoosePackFragment) {

    suspend operator fun invoke() {
        if (stickerPacks.isEmpty()) {
            ChoosePackFragment.createNewPack(fragment)
        } else {
            (fragment.binding!!.recyclerView as RecyclerView).adapter = fragment.adapter
            fragment.adapter.submitList(stickerPacks)

            // All five views, the empty text included, are made visible; binding must be non-null
            // here or !! throws.
            fragment.binding!!.button.visibility = View.VISIBLE
            fragment.binding!!.emptyText.visibility = View.VISIBLE
            fragment.binding!!.hintView.visibility = View.VISIBLE
            fragment.binding!!.recyclerView.visibility = View.VISIBLE
            fragment.binding!!.toolbar.visibility = View.VISIBLE
        }
    }
}
