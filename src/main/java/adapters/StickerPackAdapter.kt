/*
 * Shows each DecorationSticker's iconURL in a Fresco view and reports taps by position. The
 * fragment maps that position back to the sticker through the public getItem. Rows are matched by
 * iconURL and redrawn when the whole model differs.
 */
package adapters

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import listeners.OnItemClickListener
import stickers.lol.R
import stickers.lol.maker.models.DecorationSticker
import stickers.lol.util.Actions

/**
 * The stickers of one downloaded collection in the editor's stickers panel; a tap reports SELECT
 * to the fragment.
 */
class StickerPackAdapter(var fragment: OnItemClickListener) :
    ListAdapter<DecorationSticker, StickerPackAdapter.ViewHolder>(Diff()) {

    class ViewHolder(val image: SimpleDraweeView) : RecyclerView.ViewHolder(image)

    class Diff : DiffUtil.ItemCallback<DecorationSticker>() {
        /**
         * Two stickers with the same iconURL count as the same row, so a changed URL appears as a
         * removal plus an insertion.
         */
        override fun areItemsTheSame(oldItem: DecorationSticker, newItem: DecorationSticker) = oldItem.iconURL == newItem.iconURL
        override fun areContentsTheSame(oldItem: DecorationSticker, newItem: DecorationSticker) = oldItem == newItem
    }

    /**
     * Widened to public so the click receiver can turn the reported position back into its
     * sticker.
     */
    public override fun getItem(position: Int): DecorationSticker = super.getItem(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.sticker_pack_item, parent, false) as SimpleDraweeView)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.image.setImageURI(Uri.parse(getItem(position).iconURL), null)
        holder.image.setOnClickListener {
            // The position is read when tapped, and NO_POSITION is skipped because a row that is
            // being removed can still receive a tap.
            if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) fragment.onItemClick(holder.bindingAdapterPosition, Actions.SELECT)
        }
    }
}
