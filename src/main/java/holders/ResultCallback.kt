package holders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import listeners.OnItemClickListener
import stickers.lol.R

/** Row of EmojisTextAdapter: one emoji text; clicks go to [listener]. */
class ResultCallback(itemView: View, val listener: OnItemClickListener) : RecyclerView.ViewHolder(itemView) {
    val textView: TextView = itemView.findViewById(R.id.emoji_text)
}
