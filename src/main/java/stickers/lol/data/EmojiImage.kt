package stickers.lol.data

/**
 * Holds an image resource id; reports an empty genre list, never null.
 */
class EmojiImage(var image: Int): RecyclerItem{
    override fun getGenreIds(): List<Int>? {
        return emptyList()
    }

}
