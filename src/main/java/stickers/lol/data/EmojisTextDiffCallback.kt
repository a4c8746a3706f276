/*
 * Tells ListAdapter how to match EmojiTextModel rows: both identity and content are decided by
 * emojiValue alone, so two rows with equal text count as the same, unchanged row.
 */
package stickers.lol.data

import androidx.recyclerview.widget.DiffUtil

class EmojisTextDiffCallback : DiffUtil.ItemCallback<EmojiTextModel>() {
    override fun areItemsTheSame(oldItem: EmojiTextModel, newItem: EmojiTextModel): Boolean {
        return oldItem.emojiValue == newItem.emojiValue
    }

    override fun areContentsTheSame(oldItem: EmojiTextModel, newItem: EmojiTextModel): Boolean {
        return oldItem.emojiValue == newItem.emojiValue
    }

    override fun getChangePayload(oldItem: EmojiTextModel, newItem: EmojiTextModel): Any? {
        return if (oldItem.emojiValue != newItem.emojiValue) newItem else null
    }

}
