/*
 * Holds one sticker pack row. bindPack stores the pack, fills in the title and sticker count, and
 * loads the tray image into the icon with Glide tied to the fragment. A tap on the row reaches the
 * listener as SELECT with the current adapter position, at most once per second, tracked through
 * lastClickTime.
 */
package app.ui.adapters

import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.sticker.StickerCategory
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import listeners.OnItemClickListener
import stickers.lol.R
import stickers.lol.data.GlideApp
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import stickers.lol.data.StickerPack
import stickers.lol.util.Actions
import loader.StickerPackLoader

class PackViewHolder(itemView: View, @JvmField val listener: OnItemClickListener?,
                     var fragment: Fragment
) : RecyclerView.ViewHolder(itemView) {

    companion object{
        const val VIEW_TYPE=0
    }
    val rootView: View = itemView
    val titleView: TextView
    val countView: TextView
    val trayIconView: ImageView
     /**
      * Elapsed-realtime milliseconds of the last tap that was passed on; the starting value of 0
      * lets the first tap through. JvmField exposes it to Java as a plain field.
      */
     @JvmField var lastClickTime:Long=0
    @JvmField var pack: StickerPack? = null

    init {
        val instance = CenterCrop()
        RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
        titleView = itemView.findViewById(R.id.sticker_pack_title)
        countView = itemView.findViewById(R.id.packs_count)
        trayIconView = itemView.findViewById(R.id.trayIcon)
        titleView.setSelected(true)
        val resources = itemView.resources
        resources.getDimensionPixelSize(R.dimen.sticker_pack_list_item_preview_image_size)
        resources.getDimensionPixelSize(R.dimen.sticker_pack_list_item_preview_image_size)
        itemView.setOnClickListener {
            // Ignore repeated clicks within a second
            if (SystemClock.elapsedRealtime() - lastClickTime >= 1000) {
                lastClickTime = SystemClock.elapsedRealtime()
                listener?.onItemClick(bindingAdapterPosition, Actions.SELECT)
            }
        }
    }



    fun bindPack(pack: StickerPack, listType: StickerCategory) {
        this.pack = pack
        titleView.setText(pack.name)
        // The count text comes from the stickers_count format string filled with
        // pack.stickersCount.
        countView.setText(itemView.context.getString(R.string.stickers_count, pack.stickersCount))
        StickerPackLoader.getStickerUri(pack.identifier, "tray.webp")
        // The tray image bypasses Glide's disk cache, and the request follows the fragment's
        // lifecycle.
        GlideApp.with(fragment).load(
            pack.trayImageUrl).diskCacheStrategy(DiskCacheStrategy.NONE).into(trayIconView)
    }

}
