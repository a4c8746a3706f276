package stickers.lol.async

import androidx.recyclerview.widget.GridLayoutManager
import stickers.lol.data.EmojiImage

class EmojiSpanSizeLookup(private val owner: EmojisFragment) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        // There is no fallback here: a position outside owner.items throws.
        return if (owner.items[position] is EmojiImage) {
            1 // emoji image takes single space
        } else {
            6 // other items take six spans
        }
    }

}
