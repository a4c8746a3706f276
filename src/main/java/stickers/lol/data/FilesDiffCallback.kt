package stickers.lol.data

import androidx.recyclerview.widget.DiffUtil

/**
 * Rows are matched by id, and content also counts as unchanged when the ids match.
 */
class FilesDiffCallback : DiffUtil.ItemCallback<LocalImageModel>() {
    override fun areItemsTheSame(oldItem: LocalImageModel, newItem: LocalImageModel): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: LocalImageModel, newItem: LocalImageModel): Boolean {
        return oldItem.id == newItem.id
    }

    /**
     * Returns the new item only when isSelected flips. FilesAdapter sends it to updateSelection
     * instead of doing a full rebind.
     */
    override fun getChangePayload(oldItem: LocalImageModel, newItem: LocalImageModel): Any? {
        return if (oldItem.isSelected != newItem.isSelected) newItem else null
    }



}
