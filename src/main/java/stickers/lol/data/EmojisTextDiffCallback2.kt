/*
 * Matches EmojiIcon rows for ListAdapter by the emoji field only, so equal emoji values count as
 * the same row with unchanged content.
 */
package stickers.lol.data

import androidx.recyclerview.widget.DiffUtil

class EmojisTextDiffCallback2 : DiffUtil.ItemCallback<EmojiIcon>() {
    override fun areItemsTheSame(oldItem: EmojiIcon, newItem: EmojiIcon): Boolean {
        return oldItem.emoji == newItem.emoji
    }

    override fun areContentsTheSame(oldItem: EmojiIcon, newItem: EmojiIcon): Boolean {
        return oldItem.emoji == newItem.emoji
    }

    override fun getChangePayload(oldItem: EmojiIcon, newItem: EmojiIcon): Any? {
        return if (oldItem.emoji != newItem.emoji) newItem else null
    }

}
