/*
 * Grid span rule for the favourites list: a position whose adapter item is a Sticker takes one
 * span, and any other item takes three.
 */
package stickers.lol.async

import androidx.recyclerview.widget.GridLayoutManager
import stickers.lol.data.Sticker
import stickers.lol.frg.FavStickersFragment

class FavStickersSpanSizeLookup(
    private val fragment: FavStickersFragment
) : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(i: Int): Int {
            try {
                val item = fragment.adapter.getItem(i)
                return if (item !is Sticker) 3 else 1
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return 1
        }

}
