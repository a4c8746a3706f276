package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import stickers.lol.R
import stickers.lol.maker.models.ColorModel

/**
 * A grid of colour swatches; a tap reports the swatch's colour to the listener, which keeps the
 * selection flags.
 */
class ColorListAdapter : ListAdapter<ColorModel, ColorAdapter.ViewHolder>(Diff()) {

    var listener: ColorAdapter.ColorPickerListener? = null

    var colorPickerListener: ColorAdapter.ColorPickerListener?
        get() = listener
        set(value) {
            listener = value
        }

    class Diff : DiffUtil.ItemCallback<ColorModel>() {
        override fun areItemsTheSame(oldItem: ColorModel, newItem: ColorModel) = oldItem == newItem
        override fun areContentsTheSame(oldItem: ColorModel, newItem: ColorModel) = oldItem.isSelected == newItem.isSelected
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ColorAdapter.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.color_item, parent, false))

    override fun onBindViewHolder(holder: ColorAdapter.ViewHolder, position: Int) {
        val color = getItem(position)
        // The first swatch, "no colour", carries the id its decoration looks for.
        holder.itemView.id = if (position == 0 && color.colors[0] == android.graphics.Color.TRANSPARENT) R.id.rem_color else View.NO_ID
        holder.itemView.background = ColorAdapter.swatch(color)
        holder.itemView.setOnClickListener { listener?.onColorSelected(color) }
    }
}
