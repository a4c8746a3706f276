/*
 * Tells the paging diff that two packs are the same entry when their identifiers match, and that a
 * row needs redrawing when its favorite flag, sticker count, downloaded flag or name differ.
 */
package stickers.lol.data

import androidx.recyclerview.widget.DiffUtil

class PacksPagingDiffCallback : DiffUtil.ItemCallback<StickerPack>() {
    override fun areItemsTheSame(oldItem: StickerPack, newItem: StickerPack): Boolean {
       return oldItem.identifier == newItem.identifier
    }

    override fun areContentsTheSame(oldItem: StickerPack, newItem: StickerPack): Boolean {
        return oldItem.isFavorite == newItem.isFavorite &&
                oldItem.stickersCount == newItem.stickersCount &&
                oldItem.isDownloaded == newItem.isDownloaded &&
                oldItem.name == newItem.name
    }

    /**
     * Returns null when those four fields match; otherwise it returns the new item as the payload.
     * For example, if only isFavorite flips, the adapter receives newItem and refreshes the row
     * through its payload bind.
     */
    override fun getChangePayload(oldItem: StickerPack, newItem: StickerPack): Any? {
        return if (oldItem.isFavorite == newItem.isFavorite &&
            oldItem.stickersCount == newItem.stickersCount &&
            oldItem.isDownloaded == newItem.isDownloaded &&
            oldItem.name == newItem.name
        ) {
            null
        } else {
            newItem
        }
    }
}
