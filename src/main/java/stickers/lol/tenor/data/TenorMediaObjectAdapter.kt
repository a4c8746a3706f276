/*
 * Shows a plain, non-paged list of Tenor media entries, diffed by GIF URL through
 * FilesDiffCallback. Each row is inflated from tenor_image22 and wrapped in a TenorViewHolder that
 * gets the click listener and the fragment.
 */
package stickers.lol.tenor.data

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapters.TenorViewHolder
import listeners.OnItemClickListener
import stickers.lol.R
import stickers.lol.data.TenorMediaContainer

class TenorMediaObjectAdapter(var f: Fragment) :
    ListAdapter<TenorMediaContainer, RecyclerView.ViewHolder>(FilesDiffCallback()) {

    /**
     * Has to be set through setOnItemClick before any row is created, since onCreateViewHolder
     * passes it to every holder.
     */
    lateinit var onItemClickListener: OnItemClickListener
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever builds TenorViewHolder instances.
        val media = getItem(position)!!
        (holder as TenorViewHolder).bind(media!!)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.tenor_image22, parent, false)
        return TenorViewHolder(view, onItemClickListener, f)
    }

    /**
     * Made public so outside code can read an entry by its adapter position.
     */
    public override fun getItem(position: Int): TenorMediaContainer {
        return super.getItem(position)
    }

    fun setOnItemClick(ponItemClickListener: OnItemClickListener) {
        onItemClickListener = ponItemClickListener
    }
}
