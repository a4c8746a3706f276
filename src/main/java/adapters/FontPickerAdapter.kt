/*
 * Lists font choices, each row showing its name drawn in its own typeface. A full bind sets the
 * typeface, the name text, the selected state and the click handler. When a payload comes from
 * FontItemDiffCallback, the partial bind only changes the selected state.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import stickers.lol.R
import holders.FontViewHolder
import stickers.lol.maker.models.FontModel

class FontPickerAdapter : ListAdapter<FontModel, RecyclerView.ViewHolder>(FontItemDiffCallback())
{
    /**
     * Every FontViewHolder receives this listener when it is created, so it must be set before the
     * first row is created.
     */
    lateinit var onFontPickerClickListener :FontStyleCatalog.FontSelectListener
    public override fun getItem(position :Int) :FontModel { return super.getItem(position) }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
    {
        val item = getItem(position)
        val fontHolder = holder as FontViewHolder
        // The typeface is loaded from the row's context on every full bind, which happens again
        // each time a row is recycled.
        val font = item.fontStyle.getFont(fontHolder.itemView.context)
        fontHolder.fontName.typeface = font
        fontHolder.fontName.text = fontHolder.itemView.context.getString(item.fontStyle.fontText)
        // The activated state drives the selection highlight; the partial bind updates only this
        // flag.
        fontHolder.itemView.isActivated = item.isSelected
        // Report the tapped font to the picker listener
        fontHolder.itemView.setOnClickListener { fontHolder.listener.onFontSelected(item) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
    {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.font_item, parent, false)
        return FontViewHolder(view, onFontPickerClickListener)
    }

    /**
     * The click handler keeps the item captured at the last full bind, because this overload
     * replaces neither the handler nor the item.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>)
    {
        // With no payload, everything is bound again, including the typeface and the text.
        if (payloads.isNullOrEmpty())
        {
            onBindViewHolder(holder, position)
            return
        }

        if (position == RecyclerView.NO_POSITION) return
        val item = getItem(position)
        (holder as FontViewHolder).itemView.isActivated = item.isSelected
    }

}
