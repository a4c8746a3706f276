/*
 * Immutable sticker record that can be shown as a list item; it always reports no genre ids.
 */
package stickers.lol.net

import stickers.lol.data.RecyclerItem

data class StickerInfo(
    val sid: String,
    val fileName: String,
    val resourceUrl: String,
    val viewCount: Int,
    val animated: Boolean
) : RecyclerItem {
    override val genreIds: List<Int> get() = emptyList()
}
