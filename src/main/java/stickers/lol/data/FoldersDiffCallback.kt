/*
 * Diffs PhotoAlbum rows by bucketId for identity and by name for contents. Changes to only
 * thumbnails or items count as equal contents, so those rows are not rebound.
 */
package stickers.lol.data

import androidx.recyclerview.widget.DiffUtil

class FoldersDiffCallback : DiffUtil.ItemCallback<PhotoAlbum>() {

    override fun areItemsTheSame(oldItem: PhotoAlbum, newItem: PhotoAlbum): Boolean {
        return oldItem.bucketId == newItem.bucketId
    }

    override fun areContentsTheSame(oldItem: PhotoAlbum, newItem: PhotoAlbum): Boolean {
        return oldItem.name == newItem.name
    }


    override fun getChangePayload(oldItem: PhotoAlbum, newItem: PhotoAlbum): Any? {
        // Contents differ only when the names differ, so whenever DiffUtil asks for a payload this
        // returns newItem.
        return if (oldItem.name != newItem.name) {
            newItem
        } else {
            null
        }

    }

}
