/*
 * Shows a list of EmojiTextModel items as text rows in a RecyclerView, using the emoji_item layout
 * and a ResultCallback holder. ListAdapter diffs each submitted list with EmojisTextDiffCallback.
 * onCreateViewHolder passes the stored listener to each new holder, and onBindViewHolder fills in
 * the row text and its click handler, so setOnItemClick has to run before the first holder is
 * created.
 */
package stickers.lol.data

import holders.ResultCallback
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ListAdapter
import stickers.lol.R
import listeners.OnItemClickListener
import stickers.lol.util.Actions
import android.view.ViewGroup

class EmojisTextAdapter:ListAdapter<EmojiTextModel, RecyclerView.ViewHolder>(
    EmojisTextDiffCallback()
) {

    /**
     * lateinit: reading it before setOnItemClick has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onItemClickListener: OnItemClickListener
    override fun getItemViewType(position: Int): Int { return ITEM1}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            ITEM1 ->{
                val viewHolder = holder as ResultCallback
                val image: EmojiTextModel = getItem(position)
                viewHolder.textView.text = image.emojiValue
                // bindingAdapterPosition is read when the click happens, so the reported position
                // follows later moves rather than the position at bind time.
                viewHolder.itemView.setOnClickListener { viewHolder.listener.onItemClick(viewHolder.bindingAdapterPosition, Actions.SELECT) }
            }

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
     return when (viewType) {
         ITEM1 -> {
             val inf = LayoutInflater.from(parent.context).inflate(R.layout.emoji_item, parent, false)
             ResultCallback(inf, onItemClickListener)
         }
         else -> null!!
     }
    }

    fun setOnItemClick(ponItemClickListener: OnItemClickListener){
        onItemClickListener = ponItemClickListener
    }

    public override fun getItem(position: Int): EmojiTextModel {
        return super.getItem(position)
    }

    companion object{
        private const val ITEM1 = 1
    }
}
