package holders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import adapters.FontStyleCatalog
import stickers.lol.R

/** A row of the font list: the font's name written in that font. */
class FontViewHolder(view: View, val listener: FontStyleCatalog.FontSelectListener) : RecyclerView.ViewHolder(view) {
    val fontName: TextView = view.findViewById(R.id.font_name)
}
