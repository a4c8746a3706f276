/*
 * Refreshes the changed sticker's row in the fragment's adapter, passing the sticker as payload; a
 * null sticker is ignored.
 */
package stickers.lol.async

import stickers.lol.data.Sticker
import stickers.lol.frg.TrendingFragment

class StickerChangedListener(private val fragment: TrendingFragment) : (Sticker?) -> Unit {

    override fun invoke(sticker: Sticker?) {

        sticker?.let {
            fragment.adapter.notifyItemChanged(it.position, it)
        }

    }

}
