/*
 * List item carrying an Int title and an empty genreIds list.
 */
package stickers.lol.data

class EmojisTitle(var title:Int) : RecyclerItem {
    override val genreIds: List<Int>
        get() = emptyList()
}
