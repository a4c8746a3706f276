package app.ui.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import stickers.lol.data.BlankModel

/**
 * Empty footer row of the sticker lists (blank_view); nothing to bind.
 */
class BlankViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bind(item: BlankModel) {}

    fun bindBlank(item: BlankModel) = bind(item)
}
