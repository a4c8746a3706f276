/*
 * Tells the paging adapter how to diff image items: identity is the id, and contents are compared
 * by path and selection. Only a change in selection produces a payload for the adapter's partial
 * bind.
 */
package stickers.lol.data

import androidx.recyclerview.widget.DiffUtil

class FilesPagingDiffCallback : DiffUtil.ItemCallback<LocalImageModel>() {

    override fun areItemsTheSame(oldItem: LocalImageModel, newItem: LocalImageModel): Boolean {
        return oldItem.id == newItem.id
    }

    /**
     * Contents count as equal whenever the paths and the selection flags match.
     */
    override fun areContentsTheSame(oldItem: LocalImageModel, newItem: LocalImageModel): Boolean {
        return oldItem.path == newItem.path && oldItem.isSelected == newItem.isSelected
    }


    override fun getChangePayload(oldItem: LocalImageModel, newItem: LocalImageModel): Any? {
        return if (oldItem.isSelected != newItem.isSelected) {
            // For example, isSelected going from false to true returns newItem, and the adapter
            // passes it to updateSelection. A change in path alone returns null, which leads to a
            // full rebind. selectedCounter is never compared.
            newItem
        } else {
            null
        }

    }

}
