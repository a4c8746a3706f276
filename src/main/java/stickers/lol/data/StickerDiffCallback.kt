package stickers.lol.data

import androidx.recyclerview.widget.DiffUtil

/**
 * Stickers are the same item when file name and pack match; other rows only when they are the
 * same object.
 */
class StickerDiffCallback : DiffUtil.ItemCallback<RecyclerItem>() {
    override fun areItemsTheSame(oldItem: RecyclerItem, newItem: RecyclerItem): Boolean =
        if (oldItem is Sticker && newItem is Sticker) {
            oldItem.fileName == newItem.fileName && oldItem.packId == newItem.packId
        } else {
            oldItem === newItem
        }

    override fun areContentsTheSame(oldItem: RecyclerItem, newItem: RecyclerItem): Boolean =
        if (oldItem is Sticker && newItem is Sticker) oldItem == newItem else oldItem === newItem
}
