/*
 * Holds the looked-up views of one text-sticker cell plus the sticker it shows; binding and click
 * handling happen outside this class.
 */
package adapters

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import listeners.OnItemClickListener
import stickers.lol.R
import stickers.lol.data.TextSticker

/** A cell of the text-sticker library: demo image, background and lock mark. */
class TextStickerViewHolder(itemView: View, val listener: OnItemClickListener?) : RecyclerView.ViewHolder(itemView) {
    /**
     * Declared lateinit, so reading it before a binder assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sticker: TextSticker
    val image: SimpleDraweeView = itemView.findViewById(R.id.text_sticker_image)
    val lock: ImageView = itemView.findViewById(R.id.text_sticker_lock)
    val background: View = itemView.findViewById(R.id.text_sticker_bg)
}
