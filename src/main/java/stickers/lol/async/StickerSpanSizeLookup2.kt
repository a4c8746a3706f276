/*
 * Gives each Sticker one grid span and every other adapter item three. If the lookup throws, the
 * position falls back to one span.
 */
package stickers.lol.async

import androidx.recyclerview.widget.GridLayoutManager
import stickers.lol.data.Sticker
import stickers.lol.frg.MyPackDetailsFragment

class StickerSpanSizeLookup2(private val fragment: MyPackDetailsFragment) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        val i = 1
        try {
            return if (fragment.stickersAdapter.getItem(position) is Sticker) 1 else 3
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return i
    }
}
