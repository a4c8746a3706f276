/*
 * Lets DiffUtil match only EmojiImage pairs, by image resource id; any other pair, including two
 * titles with equal text, counts as different, so titles are removed and re-added on each new
 * list.
 */
package stickers.lol.data

import androidx.recyclerview.widget.DiffUtil

class EmojisDiffCallback : DiffUtil.ItemCallback<RecyclerItem>() {

    override fun areItemsTheSame(oldItem: RecyclerItem, newItem: RecyclerItem): Boolean {
        return if (oldItem is EmojiImage && newItem is EmojiImage) oldItem.image == newItem.image
        else false
    }

    override fun areContentsTheSame(oldItem: RecyclerItem, newItem: RecyclerItem): Boolean {
        return if (oldItem is EmojiImage && newItem is EmojiImage) {
            (oldItem.image == newItem.image)

        } else false
    }

    override fun getChangePayload(oldItem: RecyclerItem, newItem: RecyclerItem): Any? {

        return if (oldItem is EmojiImage && newItem is EmojiImage && oldItem.image != newItem.image) {
            newItem
        } else null
    }
}
