/*
 * Binds a paged stream of Tenor media entries to RecyclerView rows, with diffing handled by
 * whatever callback the caller passes in. Each row is inflated from tenor_image and wrapped in a
 * TenorViewHolder that gets the click listener and the fragment.
 */
package stickers.lol.tenor.data

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import app.ui.adapters.TenorViewHolder
import listeners.OnItemClickListener
import stickers.lol.R
import stickers.lol.data.TenorMediaContainer

class TenorAdapter(
    diffCallback: DiffUtil.ItemCallback<TenorMediaContainer>,
    var f: Fragment
) : PagingDataAdapter<TenorMediaContainer, TenorViewHolder>(diffCallback) {

    /**
     * Must be set through setOnItemClick before the first row is created, because
     * onCreateViewHolder reads it and reading an unset lateinit throws.
     */
    lateinit var onItemClickListener: OnItemClickListener

    /**
     * Goes through getItem, so reading an entry can also make the pager fetch further pages.
     */
    fun getListItem(position: Int): TenorMediaContainer? {
        return getItem(position)
    }

    fun setOnItemClick(ponItemClickListener: OnItemClickListener) {
        onItemClickListener = ponItemClickListener
    }
    override fun onBindViewHolder(holder: TenorViewHolder, position: Int) {
        // If getItem returns null, as it does for a not-yet-loaded placeholder, this cast throws
        // instead of binding an empty row.
        val image = getItem(position) as TenorMediaContainer
        holder.bind(image)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TenorViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.tenor_image, parent, false)
        return TenorViewHolder(view, onItemClickListener, f)
    }
}
