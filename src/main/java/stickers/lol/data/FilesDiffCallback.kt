package stickers.lol.data

import androidx.recyclerview.widget.DiffUtil

/**
 * Rows are matched by id; content counts as unchanged when the paths and the selection flags match.
 */
class FilesDiffCallback : DiffUtil.ItemCallback<LocalImageModel>() {
    override fun areItemsTheSame(oldItem: LocalImageModel, newItem: LocalImageModel): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: LocalImageModel, newItem: LocalImageModel): Boolean {
        return oldItem.path == newItem.path && oldItem.isSelected == newItem.isSelected
    }

    /**
     * Returns the new item only when isSelected flips. FilesAdapter sends it to updateSelection
     * instead of doing a full rebind.
     */
    override fun getChangePayload(oldItem: LocalImageModel, newItem: LocalImageModel): Any? {
        return if (oldItem.isSelected != newItem.isSelected) newItem else null
    }



}
