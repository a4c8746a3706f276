/*
 * Holds the views of one album row and sends its two taps to an optional OnItemClickListener.
 * Every child view and the thumbnail size are looked up once, when the holder is built, so binding
 * code only assigns values to them. Both handlers read bindingAdapterPosition when the tap
 * happens, so a reused or moved row reports its current position. With a null listener, both taps
 * do nothing.
 */
package viewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import listeners.OnItemClickListener
import stickers.lol.R
import stickers.lol.util.Actions

/**
 * An album row of the gallery's folder list: a tap opens the album (VIEW_ALBUM), the add icon
 * takes all its images (SELECT_SHOW_IMAGES).
 */
class FolderViewHolder(itemView: View, listener: OnItemClickListener?) : RecyclerView.ViewHolder(itemView) {
    val addIcon: ImageView = itemView.findViewById(R.id.folder_add_icon)
    val thumb1: SimpleDraweeView = itemView.findViewById(R.id.folder_thumb1)
    val thumb2: SimpleDraweeView = itemView.findViewById(R.id.folder_thumb2)
    val thumb3: SimpleDraweeView = itemView.findViewById(R.id.folder_thumb3)
    val thumb4: SimpleDraweeView = itemView.findViewById(R.id.folder_thumb4)
    val thumb5: SimpleDraweeView = itemView.findViewById(R.id.folder_thumb5)
    val badge: View = itemView.findViewById(R.id.folder_badge)
    val overlay: View = itemView.findViewById(R.id.folder_overlay)
    val nameText: TextView = itemView.findViewById(R.id.folder_name)
    val countText: TextView = itemView.findViewById(R.id.folder_count)
    /**
     * getDimension gives the size in pixels as a Float, already scaled for the device's density.
     */
    val thumbnailSize: Float = itemView.resources.getDimension(R.dimen.folder_thumb_size)

    init {
        // The position is read at tap time, not at construction. While the row is being removed,
        // it can be RecyclerView.NO_POSITION (-1), which the listener then receives as it is.
        itemView.setOnClickListener { listener?.onItemClick(bindingAdapterPosition, Actions.VIEW_ALBUM) }
        // Setting a listener makes the icon clickable, so it consumes its own tap. A tap on the
        // icon sends only SELECT_SHOW_IMAGES, not the row's VIEW_ALBUM as well.
        addIcon.setOnClickListener { listener?.onItemClick(bindingAdapterPosition, Actions.SELECT_SHOW_IMAGES) }
    }
}
