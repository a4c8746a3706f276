/*
 * Shows a mixed list of RecyclerItems in which StickerInfo, TitleModel and BlankModel each get
 * their own view type and holder. getItemViewType maps each item to a type code,
 * onCreateViewHolder inflates the layout for that code, and both onBindViewHolder overloads cast
 * the holder and the item by the same code, so these three mappings must stay in step. The
 * fragment, onItemClickListener, listType and requestOptions are shared state handed to sticker
 * holders, and onItemClickListener must be set before any sticker row is created. List changes are
 * diffed with PackStickersDiffCallback.
 */
package stickers.lol.data

import listeners.OnItemClickListener
import app.sticker.StickerCategory
import app.ui.adapters.BlankViewHolder
import app.ui.adapters.ItemClickViewHolder
import app.ui.adapters.StickerListViewHolder
import app.ui.adapters.TitleViewHolder
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import stickers.lol.R
import stickers.lol.net.StickerInfo

class PackStickersAdapter(
    frg: Fragment
) : ListAdapter<RecyclerItem, RecyclerView.ViewHolder>(
    PackStickersDiffCallback()
) {
    /**
     * Declared lateinit, so reading it before assignment throws; the first read happens when a
     * type 1 or type 4 holder is created.
     */
    lateinit var onItemClickListener: OnItemClickListener

    var f: Fragment = frg
    var requestOptions: RequestOptions = RequestOptions()
    var listType: StickerCategory = StickerCategory.CAT


    public override fun getItem(position: Int): RecyclerItem {
        return super.getItem(position)
    }


    /**
     * Type codes are 1 for a sticker, 2 for a title and 3 for a blank; any other item gets 0.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        if (item is StickerInfo) {
            return 1
        } else if (item is TitleModel) {
            return 2
        } else if (item is BlankModel) {
            return 3
        }
        return 0
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            1 -> {
                return StickerListViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.sticker_item, parent, false),
                    onItemClickListener, f
                )
            }
            2 -> {
                return TitleViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.title_item, parent, false)
                )
            }
            3 -> {
                return BlankViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.blank_view, parent, false)
                )
            }
            4 -> {
                return ItemClickViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.add_sticker, parent, false), onItemClickListener
                )
            }
        }
        // Reached for any code without a branch, including 0.
        throw NullPointerException()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val item = getItem(position)
        when (getItemViewType(position)) {
            1 -> {
                (holder as StickerListViewHolder).bindSticker(item as StickerInfo, listType)
            }
            2 -> {
                (holder as TitleViewHolder).bindTitle(item as TitleModel)
            }
            3 -> {
                (holder as BlankViewHolder).bindBlank(item as BlankModel)
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            // full bind when there is no payload
            onBindViewHolder(holder, position)
            return
        }
        // Stops before getItem is called with a position that is no longer valid.
        if (position ==  RecyclerView.NO_POSITION){
            return
        }
        val item = getItem(position)
        // A partial bind refreshes only titles and blanks; sticker rows keep their current
        // content.
        when (getItemViewType(position)) {
            2 -> {
                (holder as TitleViewHolder).bindTitle(item as TitleModel)
            }
            3 -> {
                (holder as BlankViewHolder).bindBlank(item as BlankModel)
            }
        }
    }

    /**
     * Chooses Glide request options from memorySize in two steps. It first maps memorySize to a
     * memMb tier: for example, 3000 falls in the band up to 4096 and gives 6.0. It then compares
     * one image's decoded size against multiples of that tier to pick a downscale factor.
     */
    fun setMem(memorySize: Long) {
        val memKb = memorySize

        val memMb = if (memKb <= 1024) {
            2.0
        } else if (memKb <= 2548) {
            3.0
        } else if (memKb <= 4096) {
            6.0
        } else if (memKb <= 6144) {
            8.0
        } else {
            12.0
        }
        val imageW = 512
        val imageH = 512
        // At 4 bytes per pixel this is 512*512*4/1048576 = 1.0. That is below even the lowest tier
        // of 2.0, so with these dimensions the no-resize branch is always taken.
        val imageMb = ((imageW * imageH * 4.0) / 1048576)
        if (imageMb < memMb) {
            //no resize
            requestOptions = RequestOptions()
        } else if (imageMb < memMb * 2) {
            requestOptions = RequestOptions().override(imageW / 2, imageH / 2)
        } else if (imageMb < memMb * 4) {
            requestOptions = RequestOptions().override(imageW / 4, imageH / 4)
        } else if (imageMb < memMb * 6) {
            requestOptions = RequestOptions().override(imageW / 6, imageH / 6)
        } else if (imageMb < memMb * 8) {
            requestOptions = RequestOptions().override(imageW / 8, imageH / 8)
        } else if (imageMb < memMb * 10) {
            requestOptions = RequestOptions().override(imageW / 10, imageH / 10)
        } else if (imageMb < memMb * 12) {
            requestOptions = RequestOptions().override(imageW / 12, imageH / 12)
        } else {
            requestOptions = RequestOptions().override(imageW / 16, imageH / 16)
        }
    }


}
