/*
 * Binds PhotoAlbum rows to FolderViewHolder: it sets the add-icon visibility, the name, the item
 * count and up to five Fresco thumbnails. FoldersDiffCallback decides which rows rebind when a new
 * list is submitted. setOnItemClick must be called before holders are created, because each holder
 * receives the listener.
 */
package stickers.lol.data

import viewholders.FolderViewHolder

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView


import com.facebook.drawee.view.SimpleDraweeView

import stickers.lol.R

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder

import listeners.OnItemClickListener

class FolderAdapter  : ListAdapter<PhotoAlbum, RecyclerView.ViewHolder>(
    FoldersDiffCallback(),
) {
    lateinit var onItemClickListener: OnItemClickListener
    /**
     * Applies to every row. When it is false, the icon is INVISIBLE, so it still keeps its layout
     * space.
     */
    var showAdd: Boolean = false
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = getItem(position)

        val holder = holder as FolderViewHolder

        if (showAdd) {
            holder.addIcon.visibility = View.VISIBLE
        } else {
            holder.addIcon.visibility = View.INVISIBLE
        }
        val thumbnailViews = arrayOf(
            holder.thumb1,
            holder.thumb2,
            holder.thumb3,
            holder.thumb4,
            holder.thumb5
        )
        // The fifth thumbnail is hidden on each bind, although the loop below still gives it a
        // request when a fifth URI exists.
        val lastThumb: SimpleDraweeView = holder.thumb5
        lastThumb.visibility = View.GONE

        holder.badge.visibility = View.GONE
        holder.overlay.visibility = View.GONE
        holder.overlay.visibility = View.GONE
        holder.overlay.visibility = View.GONE

        holder.nameText.text = data.name
        holder.countText.text = holder.itemView.resources.getString(
            R.string.count_stickers,
           data.items
        )
        for (thumbIndex in thumbnailViews.indices) {
            val thumb = thumbnailViews[thumbIndex] ?: continue
            // This clears the recycled holder's old image, so an album with fewer thumbnails does
            // not show another album's images in its extra slots.
            thumb.setImageRequest(null)
            try {
                if (thumbIndex < data.thumbnails.size) {
                    val requestBuilder = ImageRequestBuilder.newBuilderWithSource(
                        Uri.parse(
                            data.thumbnails[thumbIndex]
                        )
                    )
                    requestBuilder.setProgressiveRenderingEnabled(true)
                    // Resize only when the holder knows a positive thumbnail size
                    val size = holder.thumbnailSize.toInt()
                    requestBuilder.setResizeOptions(if (size <= 0) null else ResizeOptions(size, size))
                    val ri = requestBuilder.build()
                    // Build a new controller from the shared supplier, reusing the old one
                    val controllerBuilder = Fresco.newDraweeControllerBuilder()
                    controllerBuilder.setControllerListener(null)
                    controllerBuilder.setImageRequest(ri)
                    // Passing the current controller lets Fresco reuse it instead of allocating a
                    // new one for every bind.
                    controllerBuilder.setOldController(thumb.controller)
                    thumb.controller = controllerBuilder.build()
                }
            } catch (e: OutOfMemoryError) {
                // On OutOfMemoryError the thumbnail keeps the cleared request and stays visible.
                // Other failures, such as a bad URI, hide that thumbnail.
                System.gc()
            } catch (e: Exception) {
                thumb.visibility = View.GONE
                e.printStackTrace()
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
          val layoutView = LayoutInflater.from(parent.context).inflate(
            R.layout.images_dir_list_item, parent, false
        )
        return FolderViewHolder( layoutView,onItemClickListener)


    }

    fun  setOnItemClick(ponItemClickListener: OnItemClickListener) {
        this.onItemClickListener = ponItemClickListener
    }

    /**
     * This is made public so that code outside the adapter can read the album at a clicked
     * position.
     */
    public override fun getItem(position: Int): PhotoAlbum {
        return super.getItem(position)

    }
}
