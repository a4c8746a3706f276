package stickers.lol.data

import androidx.recyclerview.widget.DiffUtil

/**
 * Packs are the same item when their identifiers match; other rows only when they are the same
 * object.
 */
class StatusMessageDiffCallback : DiffUtil.ItemCallback<RecyclerItem>() {
    override fun areItemsTheSame(oldItem: RecyclerItem, newItem: RecyclerItem): Boolean =
        if (oldItem is StickerPack && newItem is StickerPack) {
            oldItem.identifier == newItem.identifier
        } else {
            oldItem === newItem
        }

    override fun areContentsTheSame(oldItem: RecyclerItem, newItem: RecyclerItem): Boolean =
        if (oldItem is StickerPack && newItem is StickerPack) oldItem == newItem else oldItem === newItem
}
