/*
 * One emoji entry: a main emojiValue, its variants in emojiValues and an optional code; getEmojis
 * returns a new list with the main value first, then the variants.
 */
package stickers.lol.data

import com.google.gson.annotations.SerializedName

class EmojiTextModel(@SerializedName("emojiValue")var emojiValue: String,
                     var emojiValues: List<String>,
                     var emojiCode: String = "" ) : RecyclerItem {

    fun getEmojis() : List<String> {
        val list = ArrayList<String>()
        list.add(emojiValue)
        list.addAll(emojiValues)
        return list
    }

    /** Emojis have no genre ids. */
    override val genreIds: List<Int> get() = emptyList()
}
