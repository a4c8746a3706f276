/*
 * Builds a row of colour swatches whose contents depend on mode: mode 1 gets getDefaultColors
 * (transparent, the solids, then the gradients), and every other mode gets only the solid colours.
 * The adapter keeps the selection in selectedColor. A tap stores the tapped model, rebinds the old
 * and new rows so only one row is activated, then calls onColorPicked. selectColor sets the
 * selection from outside and rebinds every row. The companion's swatch drawable is shared with
 * ColorListAdapter.
 */
package adapters

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import stickers.lol.R
import stickers.lol.maker.models.ColorModel
import stickers.lol.maker.models.ColorType

/**
 * A row of colour swatches for the text (mode 1), border (mode 2) or label (mode 3) colour. A
 * tap marks the swatch and tells the listener.
 */
class ColorAdapter(context: Context, val mode: Int) : RecyclerView.Adapter<ColorAdapter.ViewHolder>() {

    /**
     * Both methods have default bodies, and onColorPicked forwards to onColorSelected, so an
     * implementer can override either one. ColorListAdapter calls onColorSelected directly.
     */
    interface ColorPickerListener {
        fun onColorPicked(colorCode: ColorModel) = onColorSelected(colorCode)

        fun onColorSelected(color: ColorModel?) {}
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Built once, at construction. Mode 1 gives 18 entries (1 transparent, 13 solids and 4
     * gradients), and any other mode gives the 13 solids.
     */
    val colors: List<ColorModel> = if (mode == 1) getDefaultColors(context) else solidColors(context)
    var selectedColor: ColorModel? = null

    @JvmField
    var colorClickListener: ColorPickerListener? = null

    fun setColorPickerListener(listener: ColorPickerListener?) {
        colorClickListener = listener
    }

    fun selectColor(color: ColorModel?) {
        selectedColor = color
        notifyDataSetChanged()
    }

    /**
     * indexOf relies on ColorModel equality. It returns -1 when nothing is selected or the
     * selected model is not in this list.
     */
    val selectedPosition: Int
        get() = colors.indexOf(selectedColor)

    fun selectedPosition(): Int = selectedPosition

    override fun getItemCount(): Int = colors.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.color_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val color = colors[position]
        // The first swatch, "no colour", carries the id its decoration looks for.
        holder.itemView.id = if (position == 0 && color.colors[0] == android.graphics.Color.TRANSPARENT) R.id.rem_color else View.NO_ID
        // The stroke width comes from the model's own isSelected flag. The activated state on the
        // next line follows this adapter's selectedColor instead.
        holder.itemView.background = swatch(color)
        holder.itemView.isActivated = color == selectedColor
        holder.itemView.setOnClickListener {
            // Read before selectedColor changes, so the previously selected row is rebound and
            // loses its activated state. A value of -1 (nothing selected yet) is skipped.
            val previous = selectedPosition
            selectedColor = color
            if (previous >= 0) notifyItemChanged(previous)
            // The position is read at click time rather than captured at bind time, because the
            // row may have moved since it was bound.
            notifyItemChanged(holder.bindingAdapterPosition)
            colorClickListener?.onColorPicked(color)
        }
    }

    companion object {
        /** A swatch drawable: solid, or the gradient in its direction. */
        @JvmStatic
        fun swatch(color: ColorModel): GradientDrawable =
            GradientDrawable(color.orientation, color.colors).apply {
                // An oval with a 2px white stroke, or 6px when the model's isSelected is true.
                shape = GradientDrawable.OVAL
                setStroke(if (color.isSelected) 6 else 2, Color.WHITE)
            }

        private val SOLID = intArrayOf(
            Color.WHITE, Color.BLACK, Color.parseColor("#F44336"), Color.parseColor("#FF9800"),
            Color.parseColor("#FFEB3B"), Color.parseColor("#4CAF50"), Color.parseColor("#00BCD4"),
            Color.parseColor("#2196F3"), Color.parseColor("#3F51B5"), Color.parseColor("#9C27B0"),
            Color.parseColor("#E91E63"), Color.parseColor("#795548"), Color.parseColor("#9E9E9E")
        )

        /**
         * Each pair is a direction and its two end colours. getDefaultColors tags every one as
         * GRADIENT_HORIZONTAL, whatever its orientation.
         */
        private val GRADIENTS = listOf(
            GradientDrawable.Orientation.LEFT_RIGHT to intArrayOf(Color.parseColor("#FA7491"), Color.parseColor("#FF9A88")),
            GradientDrawable.Orientation.TL_BR to intArrayOf(Color.parseColor("#19D2E5"), Color.parseColor("#4326CA")),
            GradientDrawable.Orientation.TOP_BOTTOM to intArrayOf(Color.parseColor("#63C1FE"), Color.parseColor("#FBC1F2")),
            GradientDrawable.Orientation.TL_BR to intArrayOf(Color.parseColor("#FECF08"), Color.parseColor("#FE18BD")),
        )

        /**
         * Each call builds new ColorType.ONE models, one per entry of SOLID, in the same order.
         */
        @JvmStatic
        fun solidColors(context: Context): List<ColorModel> = SOLID.map { ColorModel(ColorType.ONE, it) }

        /** "No colour" (transparent) first, the solid colours, then a few gradients. */
        @JvmStatic
        fun getDefaultColors(context: Context): List<ColorModel> =
            listOf(ColorModel(ColorType.ONE, Color.TRANSPARENT)) + solidColors(context) + GRADIENTS.map { (orientation, colors) ->
                ColorModel(orientation, *colors).apply { colorType = ColorType.GRADIENT_HORIZONTAL }
            }

        /**
         * Returns the same list as getDefaultColors.
         */
        @JvmStatic
        fun defaultColors(context: Context): List<ColorModel> = getDefaultColors(context)
    }
}
