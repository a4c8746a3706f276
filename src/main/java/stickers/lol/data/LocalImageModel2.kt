/*
 * Holds one local image's date, path, Uri, folder, display flags, id and selection state as a
 * RecyclerItem; selectedCounter is mutable and defaults to -1.
 */
package stickers.lol.data

import android.net.Uri

data class LocalImageModel2(
    val dateAdded: Long,
    val path: String?,
    val uri: Uri,
    val folder: String,
    val isShowClose: Boolean,
    val isPreview: Boolean,
    val isCamera: Boolean,
    val id: Int,
    var selectedCounter: Int = -1,
    val isSelected: Boolean,

    ) : RecyclerItem {
    /**
     * Local images carry no genre ids.
     */
    override val genreIds: List<Int> get() = emptyList()
}
