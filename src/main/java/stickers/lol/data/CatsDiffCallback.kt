/*
 * Tells DiffUtil two PackList items are the same when their Id matches and unchanged when
 * packsCount, newCount and icon match, so a title change alone triggers no rebind. Any
 * non-PackList pair counts as different, and the change payload is the new item.
 */
package stickers.lol.data

import androidx.recyclerview.widget.DiffUtil

class CatsDiffCallback : DiffUtil.ItemCallback<RecyclerItem>() {

    override fun areItemsTheSame(oldItem: RecyclerItem, newItem: RecyclerItem): Boolean {
        return if (oldItem is PackList && newItem is PackList) oldItem.Id == newItem.Id
        else false
    }

    override fun areContentsTheSame(oldItem: RecyclerItem, newItem: RecyclerItem): Boolean {
        return if (oldItem is PackList && newItem is PackList) {
            (oldItem.packsCount == newItem.packsCount) &&
                    (oldItem.newCount == newItem.newCount) &&
                    (oldItem.icon == newItem.icon)
        } else false
    }

    override fun getChangePayload(oldItem: RecyclerItem, newItem: RecyclerItem): Any? {

        return if (!areContentsTheSame(oldItem, newItem)) {
            newItem
        } else null
    }
}
