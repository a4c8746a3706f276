/*
 * Holds one sticker grid cell: the image view, the favourite button and ready-made Glide settings
 * for rounded, placeholder-backed loads. A tap on the cell goes to the listener as SELECT with the
 * current adapter position.
 */
package app.ui.adapters

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import listeners.OnItemClickListener
import stickers.lol.util.Actions
import stickers.lol.R

class StickerGridViewHolder(itemView: View, val listener: OnItemClickListener?,
                            val fragment: Fragment): RecyclerView.ViewHolder(itemView) {

    companion object{
        const val VIEW_TYPE=0
    }
    /**
     * Solid drawable in the app_bg_frg colour, built once per holder.
     */
    val emptyDrawable = ColorDrawable(
        ContextCompat.getColor(
            itemView.context,
            R.color.app_bg_frg
        )
    )

    val stickerImageView: ImageView = itemView.findViewById(R.id.sticker_image)
    val favoriteButton: ImageView=itemView.findViewById(R.id.addStickerToFav)
    /**
     * Rounds the corners by dp_16 converted to pixels, then fits the result inside the view,
     * applied in that order.
     */
    val loaderFactory = MultiTransformation(
        RoundedCorners(itemView.resources.getDimensionPixelSize(R.dimen.dp_16)),
        FitCenter()
    )
    /**
     * Uses the same corner radius without the fit step and shows sticker_placeholder while
     * loading.
     */
    val requestOptions =
        RequestOptions().transform(
            RoundedCorners(itemView.resources.getDimensionPixelSize(R.dimen.dp_16))
        ).placeholder(R.drawable.sticker_placeholder)

    init {
        itemView.setOnClickListener { listener?.onItemClick(bindingAdapterPosition, Actions.SELECT) }
    }
}
