package stickers.lol.data

import androidx.recyclerview.widget.DiffUtil

/** Text stickers are the same item when their document ids match. */
class TextStickerDiffCallback : DiffUtil.ItemCallback<TextSticker>() {
    override fun areItemsTheSame(oldItem: TextSticker, newItem: TextSticker): Boolean = oldItem.ID == newItem.ID

    override fun areContentsTheSame(oldItem: TextSticker, newItem: TextSticker): Boolean =
        oldItem.ID == newItem.ID && oldItem.demoUri == newItem.demoUri && oldItem.isLocked == newItem.isLocked
}
