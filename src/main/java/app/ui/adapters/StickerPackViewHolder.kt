/*
 * The click listeners are attached once in init, and each one reads the holder's current state
 * when fired, so rebinding only swaps stickerPack and listType. The two-argument bindPack fills
 * the whole row. The one-argument form touches only the favourite mark, for partial updates.
 */
package app.ui.adapters

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.sticker.StickerCategory
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import listeners.OnItemClickListener
import stickers.lol.R
import stickers.lol.data.StickerPack
import stickers.lol.util.Actions

/**
 * A catalogue pack in a list: title, publisher, preview stickers, and the favourite, share and
 * add-to-WhatsApp buttons. A click sends SELECT, the buttons FAV (DELETE in the favourites list),
 * SHARE and ADD_TO_WHATS.
 */
class StickerPackViewHolder(
    itemView: View,
    val itemClickListener: OnItemClickListener?,
    val fragment: Fragment
) : RecyclerView.ViewHolder(itemView) {
    var stickerPack: StickerPack? = null
    /**
     * Defaults to CAT until bound. Only FAV changes the favourite button so that it sends DELETE.
     */
    var listType = StickerCategory.CAT
    val titleView: TextView = itemView.findViewById(R.id.sticker_pack_title)
    val publisherView: TextView = itemView.findViewById(R.id.sticker_pack_publisher)
    val imageList: LinearLayout = itemView.findViewById(R.id.sticker_packs_list_item_image_list)
    val favoriteButton: ImageView = itemView.findViewById(R.id.favorite_button)
    val shareButton: MaterialButton = itemView.findViewById(R.id.share_button)
    val addButton: MaterialButton = itemView.findViewById(R.id.add_button)
    val shareView: View get() = shareButton
    val addToWhatsAppButton: MaterialButton get() = addButton
    val targetView: View get() = imageList

    init {
        itemView.setOnClickListener { send(Actions.SELECT) }
        // Decided at click time from listType, so a holder reused between lists sends the action
        // for its current list.
        favoriteButton.setOnClickListener { send(if (listType == StickerCategory.FAV) Actions.DELETE else Actions.FAV) }
        shareButton.setOnClickListener { send(Actions.SHARE) }
        addButton.setOnClickListener { send(Actions.ADD_TO_WHATS) }
    }

    /** Clicks before a pack is bound are ignored. */
    private fun send(action: Actions) {
        // The listener receives the position, not the pack, and looks up the pack itself.
        if (stickerPack != null) itemClickListener?.onItemClick(bindingAdapterPosition, action)
    }

    /** Rebinds what a change can touch: the favourite mark. */
    fun bindPack(pack: StickerPack) {
        stickerPack = pack
        // Both the selected state and the icon follow isFavorite.
        favoriteButton.isSelected = pack.isFavorite
        favoriteButton.setImageResource(if (pack.isFavorite) R.drawable.ic_favorite else R.drawable.fav_off)
    }

    fun bindPack(pack: StickerPack, listType: StickerCategory) {
        bindPack(pack)
        // Set after the one-argument bindPack, which does not read listType.
        this.listType = listType
        titleView.text = pack.name
        publisherView.text = pack.publisher
        // Cleared first, because a recycled row still holds the preview views of its previous
        // pack.
        imageList.removeAllViews()
        val size = itemView.resources.getDimensionPixelSize(R.dimen.sticker_pack_list_item_preview_image_size)
        // Empty addresses are dropped before take(5), so up to five real previews show. For
        // example, six addresses with one empty give five previews.
        for (url in pack.previewImages.filter { it.isNotEmpty() }.take(5)) {
            val image = ImageView(itemView.context)
            imageList.addView(image, LinearLayout.LayoutParams(size, size))
            Glide.with(fragment).load(url).into(image)
        }
    }

    companion object {
        /**
         * The same value as RecyclerView.NO_POSITION, which is -1.
         */
        const val POSITION_NONE = RecyclerView.NO_POSITION
    }
}
