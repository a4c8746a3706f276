/*
 * Shows local images in a RecyclerView, choosing one of three layouts for each item from its
 * isCamera and isShowClose flags. ListAdapter diffs lists with FilesDiffCallback, which hands back
 * the new LocalImageModel when only the selection changed. The three-argument onBindViewHolder
 * then updates just the selection instead of rebinding the row. Every layout uses ImageViewHolder
 * with the listener from setOnItemClick, which has to be set before any holder is created.
 */
package stickers.lol.data

import app.ui.adapters.ImageViewHolder
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ListAdapter
import stickers.lol.R
import listeners.OnItemClickListener
import android.view.ViewGroup

class FilesAdapter:ListAdapter<LocalImageModel, RecyclerView.ViewHolder>(
    FilesDiffCallback()
) {

    lateinit var onItemClickListener: OnItemClickListener

    // View types: 3 = camera, 2 = selected image, 1 = image
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // isCamera is checked first, so an item with both flags set gets the camera layout (3).
        return when {
            item is LocalImageModel -> when {
                item.isCamera -> 3
                item.isShowClose -> 2
                else -> 1
            }
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = getItem(position) // Lấy item từ danh sách

        // View type 3 gets no binding here, so camera rows keep whatever their inflated layout
        // shows.
        when (getItemViewType(position)) {
            1 -> {
                (holder as ImageViewHolder).bindImage(data)
            }

            2 -> {
                (holder as ImageViewHolder).bindImage(data)
            }

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
     return when (viewType) {
         3 -> {
             val inf = LayoutInflater.from(parent.context).inflate(R.layout.take_image, parent, false)
             ImageViewHolder(inf, onItemClickListener)
         }
         1 -> {
             val inf = LayoutInflater.from(parent.context).inflate(R.layout.local_image, parent, false)
             ImageViewHolder(inf, onItemClickListener)
         }
         2 -> {
             val inf = LayoutInflater.from(parent.context).inflate(R.layout.local_image_selected, parent, false)
             ImageViewHolder(inf, onItemClickListener)
         }
         else -> null!!
     }
    }

    fun setOnItemClick(ponItemClickListener: OnItemClickListener){
        onItemClickListener = ponItemClickListener
    }

    /**
     * Made public so code outside the adapter can read the LocalImageModel at a position.
     */
    public override fun getItem(position: Int): LocalImageModel {
        return super.getItem(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            // Nếu không có payloads, thì update toàn bộ view
            onBindViewHolder(holder, position)
        } else {
            // Only the first payload is used; a payload of any type other than Boolean or
            // LocalImageModel leaves the holder as it is.
            when (val payload = payloads[0]) {
                is Boolean -> {
                    // Cập nhật trạng thái "selected" của item
                    (holder as ImageViewHolder).setSelectedState(payload)
                }
                is LocalImageModel -> {
                    (holder as ImageViewHolder).updateSelection(payload)
                }
            }
        }
    }
}
