/*
 * Room entity for the PackList table, keyed by Id, with a pack list's icon, language, order,
 * counts and title; showList and title can change in place.
 */
package stickers.lol.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "PackList")
data class PackList(
    @PrimaryKey val Id: String,
    val icon: String,
    val lang: String,
    var showList: Boolean,
    val showOrder: Int,
    val packsCount: Int,
    val newCount: Int,
    val animated: Boolean,
    var title : String
    ) : RecyclerItem {
    override val genreIds: List<Int>
        get() = emptyList()
}
