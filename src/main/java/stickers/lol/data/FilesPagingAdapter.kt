/*
 * Shows paged LocalImageModel items in a RecyclerView, using different layouts for camera,
 * selected and unselected images. getItemViewType picks the type from each item's flags, and
 * onCreateViewHolder inflates the matching layout into an ImageViewHolder. FilesPagingDiffCallback
 * sends a selection payload to the payload bind, so a selection change refreshes state without a
 * full rebind. setOnItemClick must run before the first holder is created.
 */
package stickers.lol.data

import app.ui.adapters.ImageViewHolder

import android.view.View
import android.view.ViewGroup

import android.view.LayoutInflater
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView

import listeners.OnItemClickListener

import stickers.lol.R

class FilesPagingAdapter : PagingDataAdapter<LocalImageModel, RecyclerView.ViewHolder>(
    FilesPagingDiffCallback(),
) {
    /**
     * Every holder gets this at creation, so reading it before setOnItemClick throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onItemClickListener: OnItemClickListener

    override fun getItemViewType(position: Int): Int {
        val type: LocalImageModel? = getItem(position)
       // The camera flag is checked first, so an item with both isCamera and isShowClose true gets
       // IMAGE_CAMERA. A null item, such as a page slot that has not loaded yet, gets JUST_TEXT.
       return type?.let { if (type!!.isCamera)  IMAGE_CAMERA
        else if(type.isShowClose) IMAGE_SELECTED
        else IMAGE_NOT_SELECTED } ?: JUST_TEXT
    }

    fun getListItem(position: Int): LocalImageModel? {
        return getItem(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = getItem(position)
        val type = getItemViewType(position)
        // Only the two image types are bound to data, so camera rows show their inflated layout as
        // is.
        when(type) {
            IMAGE_NOT_SELECTED, IMAGE_SELECTED -> {
                val holder = holder as ImageViewHolder
                holder.bindImage(data as LocalImageModel)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only the three image types map to a layout, and all three share ImageViewHolder and the
        // same click listener.
        return when (viewType) {
            IMAGE_NOT_SELECTED -> {
                val view: View = LayoutInflater.from(parent.context).inflate(R.layout.local_image, parent, false)
                ImageViewHolder(view,onItemClickListener)
            }
            IMAGE_SELECTED -> {
                val view: View = LayoutInflater.from(parent.context).inflate(R.layout.local_image_selected, parent, false)
                ImageViewHolder(view,onItemClickListener)
            }
            IMAGE_CAMERA -> {
                val view: View = LayoutInflater.from(parent.context).inflate(R.layout.take_image, parent, false)
                ImageViewHolder(view,onItemClickListener)
            }
            else -> {
                null
            }
        }!!
    }

    fun
            setOnItemClick(ponItemClickListener: OnItemClickListener) {
        this.onItemClickListener = ponItemClickListener
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list means a full bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        }

        // Only the first payload is read. FilesPagingDiffCallback sends a LocalImageModel when
        // isSelected flips, and a Boolean payload goes to setSelectedState.
        val payload = payloads[0]
        if (payload is Boolean) {
            val imageVH = holder as ImageViewHolder
            imageVH.setSelectedState(payload)
        } else if (payload is LocalImageModel) {
           val imageVH = holder as ImageViewHolder
            imageVH.updateSelection(payload)
        }
    }

    companion object {
        private const val JUST_TEXT = 0
        private const val IMAGE_NOT_SELECTED = 1
        private const val IMAGE_SELECTED = 2
        private const val IMAGE_CAMERA = 3
    }

}
