/*
 * Shows PackList items as category rows, with a full bind that sets title, pack count and icon,
 * and a partial bind, driven by CatsDiffCallback payloads, that refreshes only count and icon.
 * View type 1 marks a PackList and every other item gets type 0, which onCreateViewHolder does not
 * build, so the submitted list must hold only PackList items. onItemClickListener is lateinit and
 * copied into each new CategoryViewHolder, so it must be assigned before the first holder is
 * created.
 */
package stickers.lol.data

import app.sticker.StickerCategory
import app.ui.adapters.CategoryViewHolder
import listeners.OnItemClickListener

import android.view.ViewGroup

import android.view.LayoutInflater
import stickers.lol.data.GlideApp
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import stickers.lol.R

class CatsAdapter(packsFragment: Fragment) : ListAdapter<RecyclerItem, RecyclerView.ViewHolder>(CatsDiffCallback())  {
    lateinit var onItemClickListener: OnItemClickListener
    var f: Fragment = packsFragment
    var listType: StickerCategory = StickerCategory.CAT

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return if (item is PackList) {
            1
        } else {
            0
        }
    }

    /**
     * A non-empty payload list comes from DiffUtil finding changed contents for the same Id; the
     * holder's stored pack is compared with the new one so Glide reloads only when new count, pack
     * count or icon differ.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            if (position == -1) return
            val item = getItem(position)

            if (getItemViewType(position) == 1) {
                val holder1 = holder as CategoryViewHolder
                val pack = item as PackList

                if (holder1.pack!!.newCount != pack.newCount ||
                        holder1.pack!!.packsCount != pack.packsCount ||
                        holder1.pack!!.icon != pack.icon) {
                    holder1.pack = pack

                    val packsCount = holder1.itemView.context.getString(R.string.packs_count,
                            pack.packsCount)
                    holder1.packsCountView.text = packsCount
                    GlideApp.with(holder1.fragment)
                            .load(holder1.pack!!.icon)
                            .into(holder1.iconView)
                } else {
                    // Even when nothing visible changed, the new pack is stored so the next
                    // payload comparison runs against the latest item.
                    holder1.pack = pack
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType:Int): RecyclerView.ViewHolder {
        var viewHolder: CategoryViewHolder? = null
        if (viewType == 1) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.cat_item_view, parent, false)
            viewHolder = CategoryViewHolder(view,  f)
            viewHolder.listener = onItemClickListener
        }

        return viewHolder!!
    }


    override fun getItem(position: Int): RecyclerItem {
        return super.getItem(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        val type = getItemViewType(position)
        val context = holder.itemView.context
        if (type == 1) {
            val holder1 = holder as CategoryViewHolder
            val pack = item as PackList

            holder1.pack = pack
            val title = pack.title
            holder1.titleView.text = title

            val packsCount = context.getString(R.string.packs_count, pack.packsCount)
            holder1.packsCountView.text = packsCount

            // Glide.with(fragment) ties the image load to that fragment's lifecycle.
            GlideApp.with(holder1.fragment)
                    .load(holder1.pack!!.icon)
                    .into(holder1.iconView)


        }
    }




}
