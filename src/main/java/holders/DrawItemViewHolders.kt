/*
 * Holders for the draw panel's three lists. The base class finds the icon and an optional progress
 * view, and turns a tap into a SELECT report at the holder's current adapter position. Each
 * subclass's bind copies its model's selection flag onto the item's activated state. The
 * brush-pack holder also shows download state.
 */
package holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import listeners.OnItemClickListener
import stickers.lol.R
import stickers.lol.maker.models.DrawBlurModel
import stickers.lol.maker.models.DrawColorModel
import stickers.lol.maker.models.DrawImageModel
import stickers.lol.util.Actions

/** A draw-panel item: its icon; selected items are activated, a tap reports SELECT. */
abstract class DrawItemViewHolder(view: View, @JvmField val listener: OnItemClickListener) : RecyclerView.ViewHolder(view) {
    val icon: SimpleDraweeView = view.findViewById(R.id.draw_item_icon)
    /**
     * Nullable because a layout may lack this view; findViewById then gives null, and the safe
     * call in bind skips it.
     */
    val progress: View? = view.findViewById(R.id.draw_item_progress)

    init {
        view.setOnClickListener {
            // The check drops taps on an item that has been removed or not yet placed, so the
            // listener never receives NO_POSITION (-1).
            if (bindingAdapterPosition != RecyclerView.NO_POSITION) listener.onItemClick(bindingAdapterPosition, Actions.SELECT)
        }
    }
}

/** A brush pack: not yet downloaded packs are dimmed, a downloading one shows its progress. */
class DrawImageViewHolder(view: View, listener: OnItemClickListener) : DrawItemViewHolder(view, listener) {
    lateinit var model: DrawImageModel

    fun bind(item: DrawImageModel) {
        itemView.isActivated = item.isSelected
        // A pack that is not downloaded gets half opacity, for example isDownloaded false gives
        // alpha 0.5.
        icon.alpha = if (item.isDownloaded) 1f else 0.5f
        progress?.visibility = if (item.isDownloading) View.VISIBLE else View.GONE
    }
}

class DrawColorViewHolder(view: View, listener: OnItemClickListener) : DrawItemViewHolder(view, listener) {
    lateinit var model: DrawColorModel

    fun bind(item: DrawColorModel) {
        itemView.isActivated = item.isSelected
    }
}

class DrawBlurViewHolder(view: View, listener: OnItemClickListener) : DrawItemViewHolder(view, listener) {
    lateinit var model: DrawBlurModel

    fun bind(item: DrawBlurModel) {
        itemView.isActivated = item.isSelected
    }
}
