/*
 * Shared item type for list rows, Serializable, exposing a list of genre ids.
 */
package stickers.lol.data

import java.io.Serializable

interface RecyclerItem : Serializable {
    val genreIds: List<Int>
}
