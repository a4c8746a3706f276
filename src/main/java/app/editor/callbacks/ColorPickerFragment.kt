/*
 * Shows a four-column grid of color swatches and tracks which one is chosen. onCreateView keeps
 * the binding, and onViewCreated adds spacing and calls setupRecyclerView, which loads the default
 * colors into colors, hands them to a ColorListAdapter and registers this fragment as its
 * listener. Taps come back through onColorSelected, which moves the isSelected flag from
 * selectedColor to the new model, has the adapter rebind both rows and forwards the choice to
 * listener. The companion holds a fixed list of gradient patterns that is built once.
 */
package app.editor.callbacks

import adapters.ColorAdapter
import adapters.ColorListAdapter
import android.graphics.Color.parseColor
import android.graphics.drawable.GradientDrawable.Orientation
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import listeners.ColorCallback
import stickers.lol.R
import stickers.lol.data.MarginItemDecoration3
import adapters.SpacingItemDecoration
import stickers.lol.maker.models.ColorModel
import stickers.lol.maker.models.ColorType
import stickers.lol.maker.models.PatternGradientModel
import viewbinding.FragmentBackgroundBinding

class ColorPickerFragment : Fragment(), ColorAdapter.ColorPickerListener {

    /**
     * Starts as a model of type ONE with the single value 0. onColorSelected compares it with
     * equals and finds it in colors with indexOf, so it has to match an entry for the previous row
     * to be cleared.
     */
    var selectedColor: ColorModel? = ColorModel(ColorType.ONE, *intArrayOf(0))

    /**
     * Told of every new selection. While it is null, choices show only in the grid.
     */
    var listener: ColorCallback? = null

    /**
     * Only setupRecyclerView assigns this; reading it earlier, as onColorSelected does, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var colors: List<ColorModel>

    /**
     * Non-null only between onCreateView and onDestroyView; the binding!! calls in this class
     * throw outside that window.
     */
    var binding : FragmentBackgroundBinding? = null

    var adapter : ColorListAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is stored before the root is returned, so onViewCreated can reach the
        // RecyclerView through it.
        return FragmentBackgroundBinding.inflate(inflater, container,false)
            .apply { binding = this }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view hierarchy be collected while the fragment
        // itself lives on, for example on the back stack.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try {
            val colorSpacing = resources.getDimensionPixelSize(R.dimen.color_spacing)
            val removeColorSpacing = resources.getDimensionPixelSize(R.dimen.remove_color_spacing)
            // The third argument takes the remove-color spacing, and the other three take the
            // regular color spacing.
            val colorDecoration = MarginItemDecoration3(
                colorSpacing,
                colorSpacing,
                removeColorSpacing,
                colorSpacing
            )
            binding!!.addTextColorPickerRecyclerView.addItemDecoration(colorDecoration)
            // Fixed size tells RecyclerView that item changes never resize it, which suits the
            // single-row rebinds in onColorSelected.
            binding!!.addTextColorPickerRecyclerView.setHasFixedSize(true)
            setupRecyclerView()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onColorSelected(color: ColorModel?) {
        // Tapping the current choice again is ignored, so the listener is never told twice about
        // the same color.
        if (selectedColor == color) return
        color?.isSelected = true
        // Both positions come from equals-based indexOf lookups. For example, moving from the
        // swatch at 0 to the one at 5 marks row 5 and rebinds it, then clears row 0 and rebinds
        // it.
        val newSelectionIndex = colors.indexOf(color)
        val previousSelectionIndex = colors.indexOf(selectedColor)
        colors[newSelectionIndex].isSelected = true
        // The model is passed as a change payload, so the adapter can rebind the row partially
        // instead of fully.
        adapter?.notifyItemChanged(newSelectionIndex, color)
        selectedColor?.isSelected = false
        adapter?.notifyItemChanged(previousSelectionIndex, selectedColor)
        colors[previousSelectionIndex].isSelected = false
        // The listener runs before selectedColor is updated, so during the callback selectedColor
        // still holds the previous choice.
        listener?.onColorChanged(color)
        selectedColor = color
    }

    fun setupRecyclerView() {
        // Each call loads the default color list again and replaces colors.
        colors = ColorAdapter.getDefaultColors(requireContext())
        binding!!.addTextColorPickerRecyclerView.layoutManager = GridLayoutManager(requireActivity(), 4)
        adapter = ColorListAdapter()
        val spacesItemDecoration = resources.getDimensionPixelSize(R.dimen.decoration_spacing)
        // Each call adds another SpacingItemDecoration on top of the margin decoration from
        // onViewCreated, so a second call would stack the spacing.
        binding!!.addTextColorPickerRecyclerView.addItemDecoration(SpacingItemDecoration(spacesItemDecoration))

        // The list is submitted and the listener set before the adapter is attached, so no tap can
        // arrive before the listener is in place.
        adapter?.submitList(colors)
        adapter?.listener = this
        binding!!.addTextColorPickerRecyclerView.adapter = adapter
    }

    companion object {
        /**
         * Holds 23 gradient patterns, each an orientation with two or three color stops; seven of
         * them have three stops. They are appended in a fixed order, so list positions stay
         * stable.
         */
        private val mPatternGradients: MutableList<PatternGradientModel> = mutableListOf()

        /**
         * Runs once, when the companion is first initialized. parseColor throws
         * IllegalArgumentException for a malformed string, which would make that initialization
         * fail.
         */
        init {
            with(mPatternGradients) {
                add(
                    PatternGradientModel(
                        Orientation.BL_TR,
                        intArrayOf(parseColor("#EAF599"), parseColor("#7BF6F5"))
                    )
                )
                add(
                    PatternGradientModel(
                        Orientation.TOP_BOTTOM,
                        intArrayOf(parseColor("#63C1FE"), parseColor("#FBC1F2"))
                    )
                )
                add(
                    PatternGradientModel(
                        Orientation.TOP_BOTTOM,
                        intArrayOf(parseColor("#6FE9D3"), parseColor("#9082E6"))
                    )
                )
                add(
                    PatternGradientModel(
                        Orientation.TOP_BOTTOM,
                        intArrayOf(parseColor("#FED3FE"), parseColor("#FBCBBF"))
                    )
                )
                add(
                    PatternGradientModel(
                        Orientation.LEFT_RIGHT,
                        intArrayOf(parseColor("#9DF1EC"), parseColor("#4ACBC3"))
                    )
                )
                add(
                    PatternGradientModel(
                        Orientation.TL_BR,
                        intArrayOf(parseColor("#FFB983"), parseColor("#FE6DE5"))
                    )
                )
                add(
                    PatternGradientModel(
                        Orientation.TL_BR,
                        intArrayOf(parseColor("#C9FEBE"), parseColor("#FEADBA"))
                    )
                )
                add(
                    PatternGradientModel(
                        Orientation.LEFT_RIGHT,
                        intArrayOf(parseColor("#FA7491"), parseColor("#FF9A88"))
                    )
                )
                add(
                    PatternGradientModel(
                        Orientation.LEFT_RIGHT,
                        intArrayOf(parseColor("#FD7096"), parseColor("#FEE331"))
                    )
                )
                add(
                    PatternGradientModel(
                        Orientation.TL_BR,
                        intArrayOf(parseColor("#00A9C1"), parseColor("#E6F97E"))
                    )
                )
                add(
                    PatternGradientModel(
                        Orientation.TL_BR,
                        intArrayOf(parseColor("#19D2E5"), parseColor("#4326CA"))
                    )
                )
                add(
                    PatternGradientModel(
                        Orientation.TL_BR,
                        intArrayOf(parseColor("#FCAC39"), parseColor("#FF4A86"))
                    )
                )
                add(
                    PatternGradientModel(
                        Orientation.TL_BR,
                        intArrayOf(parseColor("#FECF08"), parseColor("#FE18BD"))
                    )
                )
                // This is the first of the three-stop gradients; the colors are spread along the
                // orientation in array order.
                add(
                    PatternGradientModel(
                        Orientation.TOP_BOTTOM,
                        intArrayOf(
                            parseColor("#31D9FF"),
                            parseColor("#F08887"),
                            parseColor("#FF5E4F")
                        )
                    )
                )
                add(
                    PatternGradientModel(
                        Orientation.TOP_BOTTOM,
                        intArrayOf(
                            parseColor("#42C14A"),
                            parseColor("#00AB81"),
                            parseColor("#003B8E")
                        )
                    )
                )
                add(
                    PatternGradientModel(
                        Orientation.TOP_BOTTOM,
                        intArrayOf(
                            parseColor("#004ABF"),
                            parseColor("#CB33A5"),
                            parseColor("#F76061")
                        )
                    )
                )
                add(
                    PatternGradientModel(
                        Orientation.BL_TR,
                        intArrayOf(parseColor("#9BEFE1"), parseColor("#4925F4"))
                    )
                )
                add(
                    PatternGradientModel(
                        Orientation.BL_TR,
                        intArrayOf(parseColor("#FF7BF5"), parseColor("#5A86FF"))
                    )
                )
                add(
                    PatternGradientModel(
                        Orientation.TL_BR,
                        intArrayOf(parseColor("#FAC8FC"), parseColor("#D100E0"))
                    )
                )
                add(
                    PatternGradientModel(
                        Orientation.TL_BR,
                        intArrayOf(
                            parseColor("#36D08E"),
                            parseColor("#C8E077"),
                            parseColor("#FF54CE")
                        )
                    )
                )
                add(
                    PatternGradientModel(
                        Orientation.TL_BR,
                        intArrayOf(
                            parseColor("#8977EB"),
                            parseColor("#35F4FB"),
                            parseColor("#F5FE7E")
                        )
                    )
                )
                add(
                    PatternGradientModel(
                        Orientation.TL_BR,
                        intArrayOf(
                            parseColor("#634EF4"),
                            parseColor("#EBC7FA"),
                            parseColor("#5FE9C9")
                        )
                    )
                )
                // This is the last entry, at index 22.
                add(
                    PatternGradientModel(
                        Orientation.TOP_BOTTOM,
                        intArrayOf(
                            parseColor("#6DCDD0"),
                            parseColor("#BDD7B9"),
                            parseColor("#FFA86D")
                        )
                    )
                )
            }
        }
    }
}
