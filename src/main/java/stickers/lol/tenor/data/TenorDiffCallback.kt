/*
 * Matches Tenor media entries for list diffing: two entries are the same item when their GIF URLs
 * match, and count as unchanged only when the whole objects are equal.
 */
package stickers.lol.tenor.data

import androidx.recyclerview.widget.DiffUtil
import stickers.lol.data.TenorMediaContainer

class TenorDiffCallback : DiffUtil.ItemCallback<TenorMediaContainer>() {
    override fun areItemsTheSame(oldItem: TenorMediaContainer, newItem: TenorMediaContainer): Boolean {
        return oldItem.gif.url == newItem.gif.url
    }

    override fun areContentsTheSame(oldItem: TenorMediaContainer, newItem: TenorMediaContainer): Boolean {
        return oldItem == newItem
    }
}
