/*
 * Sizes grid cells for pack details. StickerInfo items take one span and other items take three. A
 * lookup that throws prints its stack trace and falls back to one span.
 */
package stickers.lol.async

import androidx.recyclerview.widget.GridLayoutManager
import stickers.lol.frg.PackDetailsFragment
import stickers.lol.net.StickerInfo

class PackDetailsSpanSizeLookup(private val fragment: PackDetailsFragment) :
    GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        return try {
            when (fragment.stickersAdapter.getItem(position)) {
                is StickerInfo -> 1
                else -> 3
            }
        } catch (e: Exception) {
            e.printStackTrace()
            1
        }
    }

}
