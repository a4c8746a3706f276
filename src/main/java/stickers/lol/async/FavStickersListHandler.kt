/*
 * A callback that receives the list of favourite stickers and turns it into recycler items. It
 * appends a BlankModel at the end, submits the list to the fragment's adapter, and then replaces
 * the loading view with the list.
 */
package stickers.lol.async

import android.view.View
import stickers.lol.data.BlankModel
import stickers.lol.data.RecyclerItem
import stickers.lol.data.Sticker
import stickers.lol.frg.FavStickersFragment

class FavStickersListHandler(private val fragment: FavStickersFragment) : (Any) -> Unit {
    override fun invoke(list: Any) {
        val stickers = list as List<Sticker>
        try {
            val list1 = ArrayList<RecyclerItem>()
            for (sticker: Sticker in stickers) {
                list1.add(sticker)
            }
            // The BlankModel is always appended, so an empty sticker list still submits one item,
            // and three stickers submit four.
            list1.add(BlankModel())
            fragment.adapter.submitList(list1)
            val binding1 = fragment.binding!!
            binding1.loadingView.visibility = View.INVISIBLE
            val binding2 = fragment.binding!!
            binding2.stickersList.visibility = View.VISIBLE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
