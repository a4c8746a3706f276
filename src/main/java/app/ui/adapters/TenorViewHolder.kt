/*
 * Loads a result's gif.url into the cell, showing a gray placeholder while it loads, and reports
 * taps by position as SELECT.
 */
package app.ui.adapters

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import listeners.OnItemClickListener
import stickers.lol.R
import stickers.lol.data.TenorMediaContainer
import stickers.lol.util.Actions

/** A GIF cell of the GIF search: the GIF, a tap selects it. */
class TenorViewHolder(itemView: View, listener: OnItemClickListener?, private val fragment: Fragment) :
    RecyclerView.ViewHolder(itemView) {
    private val image: ImageView = itemView.findViewById(R.id.tenor_image)

    init {
        // The position is read when tapped; the listener maps it back to the media itself.
        itemView.setOnClickListener { listener?.onItemClick(bindingAdapterPosition, Actions.SELECT) }
    }

    fun bind(media: TenorMediaContainer) {
        // Glide is tied to the fragment, so the load follows that fragment's lifecycle.
        Glide.with(fragment).load(media.gif.url).placeholder(R.color.gray).into(image)
    }
}
