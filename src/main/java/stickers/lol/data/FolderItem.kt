/*
 * Immutable value holder that compares instances by its four fields.
 */
package stickers.lol.data

data class FolderItem(
    val bucketId: Int,
    val folderpath: String,
    val folderName: String,
    val contentSize: Int
)
