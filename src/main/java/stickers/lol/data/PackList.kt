package stickers.lol.data

data class PackList(
    val Id: String,
    val icon: String,
    val lang: String,
    var showList: Boolean,
    val showOrder: Int,
    val packsCount: Int,
    val newCount: Int,
    val animated: Boolean,
    var title : String
    ) : RecyclerItem {
    /**
     * Pack lists have no genre ids; this returns an empty list, never null.
     */
    override fun getGenreIds(): List<Int> {
        return emptyList()
    }
}
