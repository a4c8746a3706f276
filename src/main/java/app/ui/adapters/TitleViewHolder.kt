/*
 * Sets the row's text to the model's title and binds nothing else; bindTitle is an alias of bind.
 */
package app.ui.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import stickers.lol.R
import stickers.lol.data.TitleModel

/**
 * Title row of the sticker lists (title_item).
 */
class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val title: TextView = itemView.findViewById(R.id.title_text)

    fun bind(item: TitleModel) {
        title.text = item.title
    }

    fun bindTitle(item: TitleModel) = bind(item)
}
