/*
 * Shows a mixed list of EmojiImage items (view type 1, an image with a click handler) and title
 * items (type 2) in one RecyclerView. onCreateViewHolder inflates a layout per type, and
 * onBindViewHolder casts both item and holder to match that type. Any item that is not an
 * EmojiImage gets type 2 and is cast to EmojisTitle when bound, so the list must hold only those
 * two kinds. setOnItemClick must run before the first image is bound, since the listener is
 * lateinit.
 */
package stickers.lol.data

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import android.view.LayoutInflater
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import listeners.OnItemClickListener

import stickers.lol.R
import stickers.lol.util.Actions

class EmojisAdapter : ListAdapter<RecyclerItem, RecyclerView.ViewHolder>(EmojisDiffCallback()) {

    lateinit var onItemClickListener:  OnItemClickListener

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return if (item is EmojiImage) {
            1
        } else {
            2
        }
    }

    /**
     * Widened to public so code outside the adapter can read the item at a position.
     */
    public override fun getItem(position: Int): RecyclerItem {
        return super.getItem(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)

          when(viewType) {
              1 -> {
                  val item = getItem(position) as EmojiImage

                  (holder as ChipEmojiViewHolder).shapeIcom.setImageResource(item.image)

                  // The reported position is the one captured at this bind, not the holder's
                  // current adapter position at click time.
                  holder.itemView.setOnClickListener { if (onItemClickListener != null)
                      onItemClickListener.onItemClick(position, Actions.SELECT) }
              }
              2 -> {
                  val item = getItem(position) as EmojisTitle

                  (holder as ChipEmojiTextViewHolder).emoji_title.setText(item.title)

              }
          }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        var viewHolder: RecyclerView.ViewHolder? = null
        when(viewType) {
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.chip_image_item, parent, false)

                viewHolder = ChipEmojiViewHolder(view)
            }
            2 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.chip_title_item, parent, false)

                viewHolder = ChipEmojiTextViewHolder(view)
            }

        }
        return viewHolder!!
    }

    fun setOnItemClick(ponItemClickListener: OnItemClickListener) {
        this.onItemClickListener = ponItemClickListener
    }

    inner class ChipEmojiViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        var shapeIcom: ImageView
        init {
            shapeIcom = itemView.findViewById(R.id.emoji_image_icon)
        }
    }

    inner class ChipEmojiTextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        var emoji_title: TextView
        init {
            emoji_title = itemView.findViewById(R.id.emoji_title)
        }
    }
}
