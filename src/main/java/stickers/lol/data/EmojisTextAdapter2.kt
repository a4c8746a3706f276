/*
 * Same row setup as EmojisTextAdapter, but for EmojiIcon items: each row shows the emoji field in
 * emoji_item, and clicks go through an EmojiIconClickListener built from the holder. Diffing is
 * done by EmojisTextDiffCallback2. The listener from setOnItemClick is handed to each
 * EmojiIconViewHolder when it is created, so it has to be set before the list is shown.
 */
package stickers.lol.data

import holders.EmojiIconClickListener
import holders.EmojiIconViewHolder
import androidx.appcompat.widget.f2_2
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ListAdapter
import stickers.lol.R
import listeners.OnItemClickListener
import android.view.ViewGroup

class EmojisTextAdapter2:ListAdapter<EmojiIcon, RecyclerView.ViewHolder>(
    EmojisTextDiffCallback2()
) {

    lateinit var onItemClickListener: OnItemClickListener
    override fun getItemViewType(position: Int): Int { return ITEM1}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            ITEM1 ->{
                val viewHolder = holder as EmojiIconViewHolder
                val image: EmojiIcon = getItem(position)
                viewHolder.textView.text = image.emoji
                viewHolder.itemView.setOnClickListener(EmojiIconClickListener(viewHolder))
            }

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
     return when (viewType) {
         ITEM1 -> {
             val inf = f2_2.b(parent, R.layout.emoji_item, parent, false)
             EmojiIconViewHolder(inf, onItemClickListener)
         }
         else -> null!!
     }
    }

    fun setOnItemClick(ponItemClickListener: OnItemClickListener){
        onItemClickListener = ponItemClickListener
    }

    /**
     * Widened from protected to public so callers can read the EmojiIcon behind a clicked
     * position.
     */
    public override fun getItem(position: Int): EmojiIcon {
        return super.getItem(position)
    }

    companion object{
        private const val ITEM1 = 1
    }
}
