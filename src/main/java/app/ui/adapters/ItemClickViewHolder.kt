package app.ui.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import listeners.OnItemClickListener
import stickers.lol.util.Actions

/**
 * Forwards a click anywhere on the item (the add-sticker tile) as ADD_ITEM with the item's current adapter position.
 */
class ItemClickViewHolder(itemView: View, val listener: OnItemClickListener) : RecyclerView.ViewHolder(itemView) {
    companion object {
        const val VIEW_TYPE=0
    }

    init {
        // A click on the whole item is passed on to the listener
        itemView.setOnClickListener {
            listener.onItemClick(bindingAdapterPosition, Actions.ADD_ITEM)
        }
    }
}
