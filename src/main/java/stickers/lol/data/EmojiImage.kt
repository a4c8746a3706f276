/*
 * List item holding an image resource id; it reports no genre ids.
 */
package stickers.lol.data

class EmojiImage(var image: Int): RecyclerItem{
    override val genreIds: List<Int>
        get() = emptyList()

}
