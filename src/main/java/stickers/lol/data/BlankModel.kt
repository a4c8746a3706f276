package stickers.lol.data

/**
 * Empty footer row of the sticker lists.
 */
class BlankModel : RecyclerItem {
    override val genreIds: List<Int>
        get() = emptyList()
}
