/*
 * Shows one sticker in a list. bindSticker sets the tap handler again, hides the favourite button
 * for MY_MAIN lists and loads the sticker's resourceUrl with Glide into the image view. Any
 * exception thrown while binding is swallowed, so a bad bind leaves the cell as it was.
 */
package app.ui.adapters

import android.os.Build
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.sticker.StickerCategory
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import listeners.OnItemClickListener
import stickers.lol.R
import stickers.lol.data.GlideApp
import stickers.lol.net.StickerInfo
import stickers.lol.util.Actions

class StickerListViewHolder(itemView: View, val listener: OnItemClickListener?, val fragment: Fragment) : RecyclerView.ViewHolder(itemView) {

    companion object{
        const val VIEW_TYPE=0
    }
    val stickerImageView: ImageView = itemView.findViewById(R.id.sticker_image)
    val favoriteButton: ImageView=itemView.findViewById(R.id.addStickerToFav)
    val loaderFactory = MultiTransformation(
        RoundedCorners(itemView.resources.getDimensionPixelSize(R.dimen.dp_16)),
        FitCenter()
    )
    /**
     * Rounded dp_16 corners, a placeholder while loading, and disk caching of both source and
     * transformed images.
     */
    var requestOptions = RequestOptions().transform(
        RoundedCorners(
            itemView.resources.getDimensionPixelSize(
                R.dimen.dp_16))).placeholder(R.drawable.sticker_placeholder).diskCacheStrategy(
                DiskCacheStrategy.ALL
            )

    init {
        // Replaced by the same SELECT handler on every bindSticker.
        itemView.setOnClickListener { listener?.onItemClick(bindingAdapterPosition, Actions.SELECT) }
    }

    fun bindSticker(sticker: StickerInfo, listType: StickerCategory) {
        try {

        itemView.setOnClickListener {
            listener?.onItemClick(bindingAdapterPosition, Actions.SELECT)
        }
        // Other categories leave the button's visibility unchanged, so a holder recycled from a
        // MY_MAIN row keeps the button hidden.
        if (listType == StickerCategory.MY_MAIN) {
            favoriteButton.setVisibility(View.INVISIBLE)
        }
            val applicationProcessName = itemView.context.getApplicationInfo().processName
            val applicationPackageName = itemView.context.getApplicationInfo().packageName
            val release = Build.VERSION.RELEASE
            val model:String= Build.MODEL
            val imageUrl = sticker.resourceUrl
            // If the first load fails, a second load of the same url runs as the error request,
            // and load_error appears if that also fails. The fallback does not apply
            // requestOptions, so it gets no rounding, placeholder or disk caching from them.
            GlideApp.with(fragment)
                .load(imageUrl)
                .error(GlideApp
                    .with(fragment)
                    .load(imageUrl)
                    .error(R.drawable.load_error))
                .apply(requestOptions)
                .into(stickerImageView)
        } catch (e: Exception) {
            // Loading errors are ignored
        }
    }

}
