/*
 * Shows one local image in a grid cell, loading its uri with Glide and showing the fff overlay and
 * checkBox while the image counts as selected. Long taps, and taps on an optional delete icon,
 * reach the listener as LONG_SELECT and DELETE with the current adapter position. Plain taps go
 * through ClickDispatcher. bindImage sets the overlay before it starts the load. updateSelection
 * and setSelectedState change only the overlay, so the selection can change without a reload.
 */
package app.ui.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.click.ClickDispatcher
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import listeners.OnItemClickListener
import stickers.lol.R
import stickers.lol.data.LocalImageModel
import stickers.lol.util.Actions
import java.util.Random

class ImageViewHolder(itemView: View, val listener: OnItemClickListener?) : RecyclerView.ViewHolder(itemView) {

    companion object{
        const val VIEW_TYPE=0
        private val random=Random()
    }

    var lastClickTime:Long=0

    /**
     * Built once per holder and applied to every load: caches both source and transformed data on
     * disk and shows load_error when a load fails.
     */
    val requestOptions: RequestOptions = RequestOptions().diskCacheStrategy(
        DiskCacheStrategy.ALL
    )
        .error(R.drawable.load_error)

    val previewView: ImageView = itemView.findViewById(R.id.sticker_preview)

    init {
        itemView.resources.getDimensionPixelSize(R.dimen.sticker_pack_details_image_size2)
        if(itemView.findViewById<View>(R.id.image_counter)!=null) {
            val counterTextView: TextView = itemView.findViewById(R.id.image_counter)
        }
        // Only some layouts have a delete icon, so its listener is set only when that view is
        // found.
        if(itemView.findViewById<View>(R.id.delete_icon)!=null)
        itemView.findViewById<View>(R.id.delete_icon).setOnClickListener {
            listener?.onItemClick(bindingAdapterPosition, Actions.DELETE)
        }
        itemView.setOnClickListener(ClickDispatcher(this, 10))
        itemView.setOnLongClickListener {
            // Returning true consumes the long press, so no plain click follows it.
            listener?.onItemClick(bindingAdapterPosition, Actions.LONG_SELECT)
            true
        }
    }

    fun bindImage(imageModel: LocalImageModel) {
        // Any exception from updating the overlay or starting the load is printed and swallowed.
        try {
            updateSelection(imageModel)
            Glide.with(itemView)
                .load(imageModel.uri)
                .error(R.drawable.load_error)
                .apply(requestOptions)
                .placeholder(R.color.gray)
                .centerCrop()
                .into(previewView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    fun updateSelection(imageModel: LocalImageModel) {
        try {
            // A counter above zero shows the overlay, and zero or below hides it. Layouts without
            // fff are left alone, and any layout with fff must also have checkBox.
            if (imageModel.selectedCounter > 0) {
                // image is selected
                if (itemView.findViewById<View>(R.id.fff) != null) {
                    itemView.findViewById<View>(R.id.fff).visibility = View.VISIBLE
                    itemView.findViewById<View>(R.id.checkBox).visibility = View.VISIBLE
                }
            } else {
                // image is not selected
                if (itemView.findViewById<View>(R.id.fff) != null) {
                    itemView.findViewById<View>(R.id.fff).visibility = View.INVISIBLE
                    itemView.findViewById<View>(R.id.checkBox).visibility = View.INVISIBLE
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Applies the same overlay rule as updateSelection, but from a plain flag and without
     * exception handling.
     */
    fun setSelectedState(isSelected: Boolean) {
        if (isSelected) {
            // image is selected
            if (itemView.findViewById<View>(R.id.fff) != null) {
                itemView.findViewById<View>(R.id.fff).visibility = View.VISIBLE
                itemView.findViewById<View>(R.id.checkBox).visibility = View.VISIBLE
            }
        } else {
            // image is not selected
            if (itemView.findViewById<View>(R.id.fff) != null) {
                itemView.findViewById<View>(R.id.fff).visibility = View.INVISIBLE
                itemView.findViewById<View>(R.id.checkBox).visibility = View.INVISIBLE
            }
        }
    }
}
