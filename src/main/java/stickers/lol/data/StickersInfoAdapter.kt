/*
 * Shows StickerInfo entries in a RecyclerView with a single view type. Each holder is inflated
 * from sticker_item and receives the click listener, the fragment and the adapter's current
 * requestOptions. Binding passes the item and listType to the holder. setMem uses the same memory
 * table as the sticker grid adapter, but a holder keeps the options object it was created with.
 * setMem therefore only affects holders created after it runs.
 */
package stickers.lol.data

import app.ui.adapters.StickerListViewHolder
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import listener.OnItemClickListener
import app.sticker.StickerCategory
import stickers.lol.R
import stickers.lol.net.StickerInfo

class StickersInfoAdapter(
    frg: Fragment,
) : ListAdapter<StickerInfo, RecyclerView.ViewHolder>(StickerInfoDiffCallback()) {

    /**
     * Read when each holder is created, so it must be assigned before the list first lays out, or
     * an UninitializedPropertyAccessException is thrown.
     */
    lateinit var onItemClickListener: OnItemClickListener
    var f: Fragment = frg
    var requestOptions: RequestOptions =  RequestOptions()
    /**
     * Passed to the holder at every bind, so changing it only affects rows that are bound again.
     */
    var listType = StickerCategory.CAT


    public override fun getItem(position: Int): StickerInfo {
        return super.getItem(position)
    }


    /**
     * The cast holds because onCreateViewHolder only ever returns StickerListViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val item = getItem(position)

        (holder as StickerListViewHolder).bindSticker(item, listType)


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.sticker_item, parent, false)
        val holder = StickerListViewHolder(view, onItemClickListener, f)
        // The holder receives the current options object; a later setMem assigns a new object that
        // this holder does not see.
        holder.requestOptions = requestOptions
        return holder
    }

    /**
     * Example: mem 5000 is above 4096 and at most 6144, so memSize is 8.0. The 1.0 MB estimate for
     * a 512x512 image is below that, so no size override is set.
     */
    fun setMem(mem: Long) {

        val memSize:Double =
            if (mem <= 1024L) 2.0 else if (mem <= 2048L + 500L) 3.0 else if (mem <= 4096L) 6.0 else if (mem <= 6144L) 8.0 else 12.0

        // decoded size of one image in MB at 4 bytes per pixel
        val imageSize = (imageW * imageH).toDouble() * 4.0 / 1048576.0

        requestOptions = if (imageSize < memSize) {
            RequestOptions()
        } else if (imageSize < 2.0 * memSize) {
            RequestOptions()
                .override(imageW / 2, imageH / 2)

        } else if (imageSize < 4.0 * memSize) {
            RequestOptions()
                .override(imageW / 4, imageH / 4)
        } else if (imageSize < 6.0 * memSize) {
            RequestOptions()
                .override(imageW / 6, imageH / 6)
        } else if (imageSize < 8.0 * memSize) {
            RequestOptions()
                .override(imageW / 8, imageH / 8)
        } else if (imageSize < 10.0 * memSize) {
            RequestOptions()
                .override(imageW / 10, imageH / 10)
        } else if (imageSize < 12.0 * memSize) {
            RequestOptions()
                .override(imageW / 12, imageH / 12)
        } else {
            RequestOptions()
                .override(imageW / 16, imageH / 16)
        }

    }
    companion object {
        private const val imageW = 512
        private const val imageH = 512
    }



}
