/*
 * Shows paged StickerPack data with the same type, layout and holder scheme as PacksAdapter, but a
 * null item marks a placeholder and the third type is chosen by TELEGRAM_MY_PACKS. The click
 * listener comes from casting the fragment at construction, so that fragment must implement
 * OnItemClickListener. Rows flow from getItemViewType through onCreateViewHolder to the bind
 * methods, which read listType at bind time.
 */
package stickers.lol.data

import app.ui.adapters.PackViewHolder
import app.ui.adapters.PackViewHolder2
import app.ui.adapters.StickerPackViewHolder
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import listeners.OnItemClickListener
import app.sticker.StickerCategory
import stickers.lol.R

class PacksPagingAdapter(
    packsFragment: Fragment
) : PagingDataAdapter<StickerPack, RecyclerView.ViewHolder>(PacksPagingDiffCallback()) {
    var f: Fragment = packsFragment
    var listType = StickerCategory.CAT

    /**
     * The cast runs when the adapter is built and throws ClassCastException if the fragment does
     * not implement the interface.
     */
    var onItemClickListener = packsFragment as OnItemClickListener


    /**
     * A null from getItem is a page slot not yet loaded; a loaded pack with listType
     * TELEGRAM_MY_PACKS yields 3.
     */
    override fun getItemViewType(position: Int): Int {
        // Placeholders (null items) get view type 0
        return if (getItem(position) == null) {
            0
        } else when (listType) {
            StickerCategory.CAT_MY_PACKS -> {
                2
            }
            StickerCategory.TELEGRAM_MY_PACKS -> {
                3
            }
            else -> {
                1
            }
        }
    }

    /**
     * Public accessor for one position; it returns null for a placeholder, and like any
     * PagingDataAdapter getItem call it can prompt the pager to load pages near that position.
     */
    fun getListItem(position: Int): StickerPack? {
        return getItem(position)
    }


    /**
     * Payloads from PacksPagingDiffCallback lead to a partial rebind through the one-argument
     * bindPack; an empty list falls back to the full bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            if (position == RecyclerView.NO_POSITION) return
            val stkPack = getItem(position)
            when (getItemViewType(position)) {
                1 -> (holder as StickerPackViewHolder).bindPack(stkPack as StickerPack)
                2 -> (holder as PackViewHolder2).bindPack(stkPack as StickerPack)
            }
        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

    return when (viewType) {
        1 -> {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.sticker_packs_list_item3, parent, false)
            StickerPackViewHolder(view, onItemClickListener, f)
        }
        2 -> {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.sticker_my_packs_list_item, parent, false)
            PackViewHolder2(view, onItemClickListener, f)
        }
        3 -> {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.sticker_my_packs_choose_list_item, parent, false)
            PackViewHolder(view, onItemClickListener, f)
        }
        else -> throw NullPointerException()
    }

}

    /**
     * The item is read as nullable, then cast to StickerPack before the holder's full bind with
     * listType.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val stkPack: StickerPack? = getItem(position)
        when (getItemViewType(position)) {
            1 -> (holder as StickerPackViewHolder).bindPack(stkPack as StickerPack, listType)
            2 -> (holder as PackViewHolder2).bindPack(stkPack as StickerPack, listType)
            3 -> (holder as PackViewHolder).bindPack(stkPack as StickerPack, listType)
        }
    }

}
