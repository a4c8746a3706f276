/*
 * Click listener that reads its holder and payload according to actionType. With 0, the holder is
 * a StickerGridViewHolder and the payload is its Sticker. With any other value, the payload is an
 * optional OnItemClickListener and the holder is a SelectionViewHolder that reports SELECT.
 */
package app.ui.adapters

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import listeners.OnItemClickListener
import selection.SelectionViewHolder
import stickers.lol.R
import stickers.lol.data.Sticker
import stickers.lol.util.Actions

class PackActionListener(
    private val actionType: Int,
    private val holder: RecyclerView.ViewHolder?,
    private val payload: Any?
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionType) {
            0 -> {
                val payload = payload as Sticker
                holder as StickerGridViewHolder
                // The scale animation on the favourite button plays only for a sticker that is not
                // yet a favourite. FAV is sent in both cases, and the holder's listener must be
                // non-null.
                if (!payload.isFavorite()) {
                    val v =
                        AnimatorInflater.loadAnimator(holder.itemView.context, R.animator.scale_add3) as AnimatorSet
                    v.setTarget(holder.favoriteButton)
                    v.start()
                }
                holder.listener!!.onItemClick(holder.bindingAdapterPosition, Actions.FAV)
            }
            else -> {
                val listener = payload as OnItemClickListener?
                val releaseViewHolder = holder as SelectionViewHolder

                listener?.onItemClick(
                    releaseViewHolder.adapterPosition,
                    Actions.SELECT
                )
            }
        }
    }
}
