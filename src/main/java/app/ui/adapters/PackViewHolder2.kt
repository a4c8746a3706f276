/*
 * Binds one own pack into its row and routes row clicks through ClickDispatcher with code 11. The
 * bound pack is kept in item.
 */
package app.ui.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.sticker.StickerCategory
import app.ui.click.ClickDispatcher
import com.bumptech.glide.load.engine.DiskCacheStrategy
import listeners.OnItemClickListener
import stickers.lol.R
import com.bumptech.glide.Glide
import stickers.lol.data.StickerPack

/** A row of the user's own packs (sticker_my_packs_list_item): tray icon, name, sticker count. */
class PackViewHolder2(itemView: View, val listener: OnItemClickListener?, val fragment: Fragment) :
    RecyclerView.ViewHolder(itemView) {
    val titleView: TextView = itemView.findViewById(R.id.sticker_pack_title)
    val countView: TextView = itemView.findViewById(R.id.packs_count)
    val trayIconView: ImageView = itemView.findViewById(R.id.trayIcon)
    var item: StickerPack? = null
    var lastClickTime: Long = 0

    init {
        // One dispatcher is attached for the holder's lifetime, given this holder and code 11.
        // Rebinding changes only item and the views.
        itemView.setOnClickListener(ClickDispatcher(this, 11))
    }

    /**
     * The listType argument is ignored; both overloads bind the same way.
     */
    fun bindPack(pack: StickerPack, listType: StickerCategory) = bindPack(pack)

    fun bindPack(pack: StickerPack) {
        item = pack
        titleView.text = pack.name
        countView.text = itemView.context.getString(R.string.stickers_count, pack.stickersCount)
        // The disk cache is off, so a tray image rewritten under the same address is not served
        // from Glide's disk cache.
        Glide.with(fragment).load(pack.trayImageUrl).diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(trayIconView)
    }
}
