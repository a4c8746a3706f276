/*
 * One album entry: bucket id, name, add flag, item count, thumbnail strings and modified time.
 */
package stickers.lol.data

data class PhotoAlbum(
    val bucketId: Int,
    val name: String,
    val showAdd: Boolean,
    var items: Int,
    var thumbnails: List<String>,
    val modifiedDate: Long
)
