/*
 * Click listener whose two payloads are read according to actionType. With 0, they are a
 * WhatsAppPackViewHolder and an optional listener, and the listener gets ADD_TO_WHATS. With any
 * other value, they are a Sticker and its StickerGridViewHolder, and the holder's listener gets
 * FAV after an optional animation.
 */
package app.ui.adapters

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.os.SystemClock
import android.view.View
import app.ui.adapters.PackViewHolder2 as WhatsAppPackViewHolder
import listeners.OnItemClickListener
import stickers.lol.R
import stickers.lol.data.Sticker
import stickers.lol.util.Actions

class StickerActionListener (
    private val actionType: Int,
    private val first: Any?,
    private val second: Any?
) : View.OnClickListener  {
    override fun onClick(view: View) {
        when (actionType) {
            0 -> {
                val releaseViewHolder = first as WhatsAppPackViewHolder
                val payload = second as OnItemClickListener?
                // Prevent multiple clicks
                if (SystemClock.elapsedRealtime() - releaseViewHolder.lastClickTime < 1000) {
                    return
                }

                // Update last click time
                releaseViewHolder.lastClickTime = (SystemClock.elapsedRealtime())
                payload?.onItemClick(
                    (releaseViewHolder.bindingAdapterPosition),
                    Actions.ADD_TO_WHATS
                )
            }
            else -> {
                val payload = first as Sticker
                val releaseViewHolder=(second as StickerGridViewHolder)
                // The animation plays only for a sticker that is not yet a favourite. FAV is sent
                // either way, and the holder's listener must be non-null.
                if (!payload.isFavorite) {
                    val v = AnimatorInflater.loadAnimator(releaseViewHolder.itemView.context, R.animator.scale_add3) as AnimatorSet
                    v.setTarget(releaseViewHolder.favoriteButton)
                    v.start()
                }
                releaseViewHolder.listener!!.onItemClick(
                    releaseViewHolder.bindingAdapterPosition,
                    Actions.FAV
                )

            }
        }
    }
}
