/*
 * Diff rules for the sticker adapter: only StickerInfo pairs can match, by fileName, and their
 * content differs exactly when sid changes.
 */
package stickers.lol.data

import androidx.recyclerview.widget.DiffUtil
import stickers.lol.net.StickerInfo

class PackStickersDiffCallback : DiffUtil.ItemCallback<RecyclerItem>() {
    /**
     * Any other pair never matches, so a change to it shows up as a removal plus an insertion.
     */
    override fun areItemsTheSame(oldItem: RecyclerItem, newItem: RecyclerItem): Boolean {
        return if (oldItem is StickerInfo && newItem is StickerInfo) {
            oldItem.fileName == newItem.fileName
        } else {
            false
        }
    }

    /**
     * When sid changed, the new sticker is sent as the payload, which routes the update to the
     * three-argument bind.
     */
    override fun getChangePayload(oldItem: RecyclerItem, newItem: RecyclerItem): Any? {
        if (oldItem  is StickerInfo && newItem is StickerInfo) {
            if (oldItem.sid != newItem.sid) {
                return newItem
            }
        }
        return null
    }

    override fun areContentsTheSame(oldItem: RecyclerItem, newItem: RecyclerItem): Boolean {
        return if (oldItem is StickerInfo && newItem is StickerInfo) {
            oldItem.sid == newItem.sid
        } else {
            false
        }
    }
}
