/*
 * Binds a list of RecyclerItem entries to rows whose layout depends on listType: when an item is a
 * StickerPack, the category picks one of three view types, each with its own layout and holder
 * class. getItemViewType picks the type, onCreateViewHolder inflates the matching layout and
 * builds the holder with the shared click listener and fragment, and both bind methods cast the
 * item back to StickerPack. onItemClickListener is lateinit and read in onCreateViewHolder, so it
 * must be assigned before the list first shows rows.
 */
package stickers.lol.data

import app.ui.adapters.PackViewHolder
import app.ui.adapters.PackViewHolder2
import app.ui.adapters.StickerPackViewHolder
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import listeners.OnItemClickListener
import app.sticker.StickerCategory
import stickers.lol.R

class PacksAdapter(
    packsFragment: Fragment
) : ListAdapter<RecyclerItem, RecyclerView.ViewHolder>(StatusMessageDiffCallback()) {
    /**
     * Handed to every holder this adapter creates.
     */
    var f: Fragment = packsFragment
    var listType = StickerCategory.CAT

    lateinit var onItemClickListener: OnItemClickListener

    /**
     * The numbers returned here must match the cases in onCreateViewHolder and both bind methods;
     * for example, a StickerPack with listType MY_CHOOSE yields 3 and gets the choose layout with
     * a PackViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        // Items that are not sticker packs get view type 0
        return if (getItem(position) !is StickerPack) {
            0
        } else when (listType) {
            StickerCategory.CAT_MY_PACKS -> {
                2
            }
            StickerCategory.MY_CHOOSE -> {
                3
            }
            else -> {
                1
            }
        }
    }

    /**
     * Widened to public so code outside the adapter can read the item at a position; it just
     * forwards to ListAdapter's lookup.
     */
    public override fun getItem(position: Int): RecyclerItem {
        return super.getItem(position)
    }

    /**
     * A non-empty payload list means a partial update, so the holder is refreshed through the
     * one-argument bindPack without listType. With no payloads it falls back to the full bind.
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
     * The full bind passes the current listType, so the holder can adapt its row to the category.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val stkPack = getItem(position)
        when (getItemViewType(position)) {
            1 -> (holder as StickerPackViewHolder).bindPack(stkPack as StickerPack, listType)
            2 -> (holder as PackViewHolder2).bindPack(stkPack as StickerPack, listType)
            3 -> (holder as PackViewHolder).bindPack(stkPack as StickerPack, listType)
        }
    }
}
