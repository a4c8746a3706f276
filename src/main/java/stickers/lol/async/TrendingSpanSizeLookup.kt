/*
 * Gives grid positions their span widths: stickers take one span and any other adapter item takes
 * three.
 */
package stickers.lol.async

import androidx.recyclerview.widget.GridLayoutManager
import stickers.lol.data.Sticker
import stickers.lol.frg.TrendingFragment

class TrendingSpanSizeLookup(private val fragment: TrendingFragment) : GridLayoutManager.SpanSizeLookup()  {
    override fun getSpanSize(position: Int): Int {
        try {
            val item = fragment.adapter.getItem(position)

            if (item !is Sticker) {
                return 3
            }

            return 1
        } catch (e: Exception) {
            e.printStackTrace();
        }

        return 1
    }
}
