/*
 * Holds the views of one category row and passes a tap anywhere on the row to the listener as
 * SELECT with the row's current adapter position. The adapter sets listener and pack after
 * creating the holder.
 */
package app.ui.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import listeners.OnItemClickListener
import stickers.lol.R
import stickers.lol.data.PackList
import stickers.lol.util.Actions

class CategoryViewHolder(itemView: View, val fragment: Fragment) : RecyclerView.ViewHolder(itemView) {
    var listener: OnItemClickListener? = null
    var pack: PackList? = null
    val titleView: TextView = itemView.findViewById(R.id.cat_text)
    val packsCountView: TextView = itemView.findViewById(R.id.cat_packs)
    val iconView: ImageView = itemView.findViewById(R.id.cat_icon)

    companion object {
        const val VIEW_TYPE = 0
    }

    init {
        // Marking the title selected lets a marquee ellipsize scroll it, if the layout uses one.
        titleView.isSelected = true
        itemView.setOnClickListener {
            listener?.onItemClick(bindingAdapterPosition, Actions.SELECT)
        }
    }
}
