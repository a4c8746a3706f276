/*
 * Tells a RecyclerView differ whether two Tenor media entries match, comparing only their GIF
 * URLs, so an entry with an unchanged URL counts as both the same item and unchanged content.
 */
package stickers.lol.tenor.data

import androidx.recyclerview.widget.DiffUtil
import stickers.lol.data.TenorMediaContainer

class FilesDiffCallback :
    DiffUtil.ItemCallback<TenorMediaContainer>() {
    override fun areItemsTheSame(
        oldItem: TenorMediaContainer,
        newItem: TenorMediaContainer
    ): Boolean {
        return oldItem.gif.url == newItem.gif.url
    }

    override fun areContentsTheSame(
        oldItem: TenorMediaContainer,
        newItem: TenorMediaContainer
    ): Boolean {
        return oldItem.gif.url == newItem.gif.url
    }

    override fun getChangePayload(
        oldItem: TenorMediaContainer,
        newItem: TenorMediaContainer
    ): Any? {
        // Equal URLs yield a null payload; different URLs yield the new item itself as the
        // payload.
        return if (oldItem.gif.url == newItem.gif.url) {
            null
        } else {
            newItem
        }
    }
}
