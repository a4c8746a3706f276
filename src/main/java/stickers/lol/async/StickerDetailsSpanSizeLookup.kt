/*
 * Sizes grid cells for sticker details. Sticker items take one span and other items take three.
 * Any lookup exception prints its stack trace and falls back to one span.
 */
package stickers.lol.async

import androidx.recyclerview.widget.GridLayoutManager
import stickers.lol.data.Sticker
import stickers.lol.frg.StickerDetailsFragment

class StickerDetailsSpanSizeLookup(private val fragment: StickerDetailsFragment) :
    GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        return try {
            when (fragment.adapter.getItem(position)) {
                is Sticker -> 1
                else -> 3
            }
        } catch (e: Exception) {
            e.printStackTrace()
            1
        }
    }

}
