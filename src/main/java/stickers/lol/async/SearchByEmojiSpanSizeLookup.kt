/*
 * Sets a grid cell's width by item type: non-Sticker items take 3 spans and Sticker items take 1.
 */
package stickers.lol.async

import androidx.recyclerview.widget.GridLayoutManager

import stickers.lol.data.Sticker
import stickers.lol.frg.SearchByEmojiFragment

class SearchByEmojiSpanSizeLookup(private val fragment: SearchByEmojiFragment) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        return try {
            if (fragment.adapter.getItem(position) !is Sticker) 3 else 1
        } catch (e: Exception) {
            // On any lookup failure, the stack trace is printed and a single span is used.
            e.printStackTrace()
            1
        }
    }
}
