/*
 * Shows a 4-column grid of border colors behind an on/off switch and reports the picked color to a
 * ColorCallback. onCreateView builds a ColorListBinding by hand from the inflated layout.
 * onViewCreated wires the switch and the list spacing, then calls setupColorList, which loads the
 * default colors into a ColorListAdapter and registers this fragment as its picker listener. Taps
 * come back through onColorSelected, which moves the isSelected flag from the old model to the new
 * one, refreshes both rows and forwards the choice. The binding is shared by all these methods and
 * is valid only between onCreateView and onDestroyView.
 */
package app.editor.callbacks

import adapters.ColorAdapter
import adapters.ColorListAdapter
import android.graphics.Color
import android.graphics.drawable.GradientDrawable.Orientation
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import listeners.ColorCallback
import stickers.lol.R
import stickers.lol.data.MarginItemDecoration3
import adapters.SpacingItemDecoration
import stickers.lol.maker.models.ColorModel
import stickers.lol.maker.models.ColorType
import stickers.lol.maker.models.PatternGradientModel
import viewbinding.ColorListBinding

/**
 * Acts as the adapter's ColorPickerListener, so every tap in the grid calls back into
 * onColorSelected.
 */
class BorderFragment : Fragment(), ColorAdapter.ColorPickerListener {

    /**
     * Exposed as a plain field; it is null before onCreateView and after onDestroyView, so every
     * binding!! below assumes the view currently exists.
     */
    @JvmField
    var binding: ColorListBinding? = null
    companion object {
            const val defaultIndex = 0

        init {
            val set = listOf(
                PatternGradientModel(
                    Orientation.BL_TR, intArrayOf(
                        Color.parseColor("#EAF599"),
                        Color.parseColor("#7BF6F5")
                    )
                ),
                PatternGradientModel(
                    Orientation.TOP_BOTTOM, intArrayOf(
                        Color.parseColor("#63C1FE"),
                        Color.parseColor("#FBC1F2")
                    )
                ),
                PatternGradientModel(
                    Orientation.TOP_BOTTOM, intArrayOf(
                        Color.parseColor("#6FE9D3"),
                        Color.parseColor("#9082E6")
                    )
                ),
                PatternGradientModel(
                    Orientation.TOP_BOTTOM, intArrayOf(
                        Color.parseColor("#FED3FE"),
                        Color.parseColor("#FBCBBF")
                    )
                ),
                PatternGradientModel(
                    Orientation.LEFT_RIGHT, intArrayOf(
                        Color.parseColor("#9DF1EC"),
                        Color.parseColor("#4ACBC3")
                    )
                ),
                PatternGradientModel(
                    Orientation.TL_BR, intArrayOf(
                        Color.parseColor("#FFB983"),
                        Color.parseColor("#FE6DE5")
                    )
                ),
                PatternGradientModel(
                    Orientation.TL_BR, intArrayOf(
                        Color.parseColor("#C9FEBE"),
                        Color.parseColor("#FEADBA")
                    )
                ),
                PatternGradientModel(
                    Orientation.LEFT_RIGHT, intArrayOf(
                        Color.parseColor("#FA7491"),
                        Color.parseColor("#FF9A88")
                    )
                ),
                PatternGradientModel(
                    Orientation.LEFT_RIGHT, intArrayOf(
                        Color.parseColor("#FD7096"),
                        Color.parseColor("#FEE331")
                    )
                ),
                PatternGradientModel(
                    Orientation.TL_BR, intArrayOf(
                        Color.parseColor("#00A9C1"),
                        Color.parseColor("#E6F97E")
                    )
                ),
                PatternGradientModel(
                    Orientation.TL_BR, intArrayOf(
                        Color.parseColor("#19D2E5"),
                        Color.parseColor("#4326CA")
                    )
                ),
                PatternGradientModel(
                    Orientation.TL_BR, intArrayOf(
                        Color.parseColor("#FCAC39"),
                        Color.parseColor("#FF4A86")
                    )
                ),
                PatternGradientModel(
                    Orientation.TL_BR, intArrayOf(
                        Color.parseColor("#FECF08"),
                        Color.parseColor("#FE18BD")
                    )
                ),
                PatternGradientModel(
                    Orientation.TOP_BOTTOM, intArrayOf(
                        Color.parseColor("#31D9FF"),
                        Color.parseColor("#F08887"),
                        Color.parseColor("#FF5E4F")
                    )
                ),
                PatternGradientModel(
                    Orientation.TOP_BOTTOM, intArrayOf(
                        Color.parseColor("#42C14A"),
                        Color.parseColor("#00AB81"),
                        Color.parseColor("#003B8E")
                    )
                ),
                PatternGradientModel(
                    Orientation.TOP_BOTTOM, intArrayOf(
                        Color.parseColor("#004ABF"),
                        Color.parseColor("#CB33A5"),
                        Color.parseColor("#F76061")
                    )
                ),
                PatternGradientModel(
                    Orientation.BL_TR, intArrayOf(
                        Color.parseColor("#9BEFE1"),
                        Color.parseColor("#4925F4")
                    )
                ),
                PatternGradientModel(
                    Orientation.BL_TR, intArrayOf(
                        Color.parseColor("#FF7BF5"),
                        Color.parseColor("#5A86FF")
                    )
                ),
                PatternGradientModel(
                    Orientation.TL_BR, intArrayOf(
                        Color.parseColor("#FAC8FC"),
                        Color.parseColor("#D100E0")
                    )
                ),
                PatternGradientModel(
                    Orientation.TL_BR, intArrayOf(
                        Color.parseColor("#36D08E"),
                        Color.parseColor("#C8E077"),
                        Color.parseColor("#FF54CE")
                    )
                ),
                PatternGradientModel(
                    Orientation.TL_BR, intArrayOf(
                        Color.parseColor("#8977EB"),
                        Color.parseColor("#35F4FB"),
                        Color.parseColor("#F5FE7E")
                    )
                ),
                PatternGradientModel(
                    Orientation.TL_BR, intArrayOf(
                        Color.parseColor("#634EF4"),
                        Color.parseColor("#EBC7FA"),
                        Color.parseColor("#5FE9C9")
                    )
                ),
                PatternGradientModel(
                    Orientation.TOP_BOTTOM, intArrayOf(
                        Color.parseColor("#6DCDD0"),
                        Color.parseColor("#BDD7B9"),
                        Color.parseColor("#FFA86D")
                    )
                )
            )

        }
    }

    /**
     * Filled in setupColorList, and reading it before then throws
     * UninitializedPropertyAccessException; it is the same list passed to the adapter's
     * submitList, and onColorSelected flips flags on its items.
     */
    lateinit var colors: List<ColorModel>
    var adapter: ColorListAdapter?=null
    /**
     * Starts as a single transparent color, meaning no border has been picked yet; onColorSelected
     * compares against it and replaces it.
     */
    var selectedColor: ColorModel? =ColorModel(ColorType.ONE, *intArrayOf(Color.TRANSPARENT))
    /**
     * Receives every selection that onColorSelected accepts; when null, picks still update the
     * grid but are not forwarded.
     */
    @JvmField
    var colorSelectedListener: ColorCallback? =null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_border, container, false)
        // Tracks the id being looked up, so the exception below names whichever required view was
        // missing: the recycler first, then the switch.
        var id = R.id.border_color_recycler_view
        val recyclerView = view.findViewById<RecyclerView>(R.id.border_color_recycler_view)
        if (recyclerView != null) {
            id = R.id.borderSwitch
            val borderSwitch = view.findViewById<SwitchCompat>(R.id.borderSwitch)
            if (borderSwitch != null) {
                // The root is cast to ConstraintLayout, so a layout with any other root type
                // throws ClassCastException here.
                val binding = ColorListBinding((view as ConstraintLayout), recyclerView, borderSwitch)
                this.binding = binding
                return binding.root
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so a destroyed view is not kept alive; any later binding!!
        // access throws.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try {
            // The list starts disabled, and the switch's checked changes go to a
            // RecyclerToggleListener built around this fragment.
            binding!!.colorList.isEnabled = false
            binding!!.borderSwitch.setOnCheckedChangeListener(RecyclerToggleListener(this))
        }catch (t: Exception) {

        }
        try {
            // Margins come from dimension resources, with remove_color_spacing as the third
            // argument; if anything here throws, it is caught below and setupColorList never runs,
            // leaving the list without an adapter.
            val spaceItemDecoration = MarginItemDecoration3(resources.getDimensionPixelSize(R.dimen.color_spacing), resources.getDimensionPixelSize(R.dimen.color_spacing), resources.getDimensionPixelSize(R.dimen.remove_color_spacing), resources.getDimensionPixelSize(R.dimen.color_spacing))
            binding!!.colorList.addItemDecoration(spaceItemDecoration)
            // Tells RecyclerView its size does not depend on the adapter contents, so item changes
            // skip a full relayout.
            binding!!.colorList.setHasFixedSize(true)
            setupColorList()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onColorSelected(colorModel: ColorModel?) {
        // Tapping the current color does nothing; the check uses ColorModel's equals.
        if (selectedColor==colorModel)
            return

        // Picks are ignored while the border switch is off.
        if (!binding!!.borderSwitch.isChecked) {
            return
        }
        colorModel?.isSelected = true
        // Both indexes come from indexOf on colors; for example, tapping the third color after the
        // first gives indexOfNew 2 and indexOfOld 0, so rows 2 and 0 are redrawn with their models
        // as payloads.
        val indexOfNew = colors.indexOf(colorModel)
        val indexOfOld = colors.indexOf(selectedColor)
        colors[indexOfNew].isSelected = true
        adapter?.notifyItemChanged(indexOfNew, colorModel)
        selectedColor?.isSelected=false
        adapter?.notifyItemChanged(indexOfOld,selectedColor)
        colors[indexOfOld].isSelected = false
        // The listener hears the new model before selectedColor is updated, so during the callback
        // selectedColor still holds the previous choice.
        colorSelectedListener?.onColorChanged(colorModel)
        selectedColor=colorModel
    }

    fun setupColorList() {

        // requireContext throws if the fragment is no longer attached.
        colors = ColorAdapter.defaultColors(requireContext())

        val manager = GridLayoutManager(requireActivity(), 4)
        binding!!.colorList.layoutManager = manager
        adapter = ColorListAdapter()
        // This spacing is added on top of the margin decoration from onViewCreated, so both apply
        // to every cell.
        val spaceItemDecoration1 = SpacingItemDecoration(resources.getDimensionPixelSize(R.dimen.decoration_spacing))
        binding!!.colorList.addItemDecoration(spaceItemDecoration1)
        adapter?.submitList(colors)
        // The listener is set before the adapter is attached, so taps on the first rows that are
        // bound already reach onColorSelected.
        adapter?.colorPickerListener = this
        binding!!.colorList.adapter = adapter
    }

}
