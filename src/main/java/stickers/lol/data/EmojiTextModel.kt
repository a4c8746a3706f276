package stickers.lol.data

import com.google.gson.annotations.SerializedName

class EmojiTextModel(@SerializedName("emojiValue")var emojiValue: String,
                     var emojiValues: List<String>,
                     var emojiCode: String = "" ) : RecyclerItem {

    /**
     * emojiValue comes first, then emojiValues in order; duplicates are kept.
     */
    fun getEmojis() : List<String> {
        val list = ArrayList<String>()
        list.add(emojiValue)
        list.addAll(emojiValues)
        return list
    }

    /**
     * Unlike EmojiImage, this returns null rather than an empty list.
     */
    override fun getGenreIds(): List<Int>? {
        return null
    }
}
