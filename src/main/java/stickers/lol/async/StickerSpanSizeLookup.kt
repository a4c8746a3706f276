/*
 * Gives each grid cell its span count. Stickers take one span and any other item three; a failed
 * lookup, such as an out-of-range position, logs the error and falls back to one.
 */
package stickers.lol.async

import androidx.recyclerview.widget.GridLayoutManager
import stickers.lol.data.Sticker
import stickers.lol.frg.SearchByEmotionsFragment

class StickerSpanSizeLookup(
    private val fragment: SearchByEmotionsFragment,
) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int = try {
        val item = fragment.stickersAdapter.getItem(position)
        if (item is Sticker) {
            1
        } else {
            // Anything that is not a sticker takes three spans
            3
        }
    } catch (e: Exception) {
        e.printStackTrace()
        1
    }
}
