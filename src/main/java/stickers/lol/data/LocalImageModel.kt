/*
 * Immutable image entry whose selectedCounter defaults to -1, and genreIds is always empty.
 */
package stickers.lol.data

import android.net.Uri

data class LocalImageModel(
val dateAdded: Long,
val path: String?,
val uri: Uri,
val folder: String,
val isShowClose: Boolean,
val isPreview: Boolean,
val isCamera: Boolean,
val id: Int,
var selectedCounter: Int = -1,
var isSelected:Boolean
) : RecyclerItem {
    override val genreIds: List<Int> get() = emptyList()
}
