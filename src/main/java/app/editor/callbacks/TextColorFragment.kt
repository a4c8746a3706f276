/*
 * Builds the text-colour editing panel. It inflates the layout, checks that each listed view
 * exists, and wraps the needed ones in an OpacityViewModel held in binding. It then wires the
 * colour list, opacity slider, shadow ball and toggle groups. The style being edited sits in
 * selectedStyle, read from the activity-scoped TextStyleViewModel. The colour picker and the
 * shadow ball change that object and republish it with selectItem. The slider, the toggle groups
 * and the style observer are separate callback classes that are handed this fragment.
 */
package app.editor.callbacks

import adapters.ColorAdapter
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.sticker.ElementType
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.slider.Slider
import databinding.OpacityViewModel
import stickers.lol.R
import stickers.lol.data.MarginItemDecoration3
import stickers.lol.maker.models.ColorModel
import stickers.lol.maker.models.EditorTextStyle
import stickers.lol.maker.models.PatternGradientModel
import stickers.lol.maker.models.TextStyleViewModel
import stickers.lol.maker.views.NestedScrollableHost
import stickers.lol.maker.views.ShadowDragBall
import kotlin.math.roundToInt

class TextColorFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the
     * fragment's view exists; every binding!! outside that window throws.
     */
    @JvmField
    var binding: OpacityViewModel? = null

    /**
     * The style that the colour picker and shadow ball change in place; null until the view model
     * holds a selection, in which case those controls change nothing.
     */
    @JvmField
    var selectedStyle: EditorTextStyle? = null
    /**
     * Shared with the activity, so the editor screen and this panel see the same selected style.
     */
    val textStyleViewModel: TextStyleViewModel by activityViewModels()
    /**
     * Assigned only in setupColorPicker; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var colorAdapter: ColorAdapter
    /**
     * Reset to TEXT each time setupColorPicker runs.
     */
    @JvmField
    var editMode = ElementType.TEXT
    @JvmField
    var pickerVisible = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_text_color, container, false)

        // Every view of the layout must be present, else the layout is reported as broken
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val recyclerView = requireChild<RecyclerView>(R.id.add_text_color_picker_recycler_view)
        // Views whose result is discarded are still looked up, so a layout without them fails here
        // rather than later.
        requireChild<ImageView>(R.id.ballHelp)
        val borderColorButton = requireChild<MaterialButton>(R.id.border_color_btn)
        requireChild<ScrollView>(R.id.colorsScroll)
        val fontColorButton = requireChild<MaterialButton>(R.id.font_color_btn)
        requireChild<MaterialButton>(R.id.label_color_btn)
        requireChild<NestedScrollableHost>(R.id.nnn)
        requireChild<Button>(R.id.no_shadow2)
        val slider = requireChild<Slider>(R.id.seekBar)
        val seekImage = requireChild<ImageView>(R.id.seek_image)
        val seekValueText = requireChild<TextView>(R.id.seek_value_text)
        requireChild<Button>(R.id.shadow_12)
        requireChild<Button>(R.id.shadow_22)
        val shadowBall = requireChild<ShadowDragBall>(R.id.shadowBall)
        val shadowPanel = requireChild<MaterialButtonToggleGroup>(R.id.shadow_panel2)
        val toggleGroup = requireChild<MaterialButtonToggleGroup>(R.id.toggle_button)

        // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
        val root = view as ConstraintLayout
        // Only the views the fragment later touches are kept; the checked-only ones are not
        // stored.
        binding = OpacityViewModel(
            root, recyclerView, borderColorButton, fontColorButton,
            slider, seekImage, seekValueText, shadowBall, shadowPanel,
            toggleGroup
        )
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the destroyed view hierarchy is not held by the fragment.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try {
            // Reads the current value at once because LiveData delivers to a new observer only
            // after the view lifecycle is started, and setupColorPicker below needs selectedStyle
            // now.
            selectedStyle = textStyleViewModel.selectedItem.value
            // Tied to viewLifecycleOwner, so updates stop when the view is destroyed and no
            // observer piles up across view recreations.
            textStyleViewModel.selectedItem.observe(viewLifecycleOwner, TextStyleApplier(this))
        }catch (e:Exception) {}

        try {
            // The ball's dx and dy become the shadow offsets of the style, and selectItem
            // republishes it so observers redraw the text; with no selected style the drag changes
            // nothing.
            binding!!.shadowBall.shadowAngleListener = ShadowDragBall.ShadowAngleListener { dx, dy ->
                // The ball's offset from its centre is the shadow's offset.
                selectedStyle?.let {
                    it.setShadow(dx)
                    it.setShadow_y(dy)
                    textStyleViewModel.selectItem(it)
                }
            }
            binding!!.borderColorButton.visibility=View.VISIBLE
            val left = resources.getDimensionPixelSize(R.dimen.color_spacing)
            val right = resources.getDimensionPixelSize(R.dimen.remove_color_spacing)
            // Spacing between colour swatches comes from dimension resources; the
            // remove_color_spacing value goes only to the third argument.
            binding!!.recyclerView.addItemDecoration(MarginItemDecoration3(left, left, right, left))
            // Must run before the listeners below are added, since it sets the layout manager, the
            // adapter and the slider's first value.
            setupColorPicker()
            binding!!.slider.addOnChangeListener(SliderChangeListener(this))
            binding!!.toggleGroup.addOnButtonCheckedListener(TextPartToggleListener(this))
            binding!!.shadowPanel.addOnButtonCheckedListener(ShadowStyleToggleListener(this))
        }catch (e: Exception) {
            e.printStackTrace()
        }


    }



    /**
     * Puts the panel into text-colour mode. The shadow controls are hidden and the opacity slider
     * is shown. A fresh adapter is created with the current colour preselected, and the list is
     * scrolled to that colour. The slider is synced to the style's alpha.
     */
    fun setupColorPicker() {
        editMode = ElementType.TEXT
        // Shadow ball and shadow style group belong to another mode, so text-colour mode hides
        // them.
        binding!!.shadowBall.visibility=View.GONE
        binding!!.shadowPanel.visibility=View.GONE
        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding!!.recyclerView.layoutManager = layoutManager
        colorAdapter = ColorAdapter(requireActivity(), 1)
        binding!!.seekImage.setImageResource(R.drawable.ic_opacity_24px)
        binding!!.seekImage.visibility= View.VISIBLE
        binding!!.slider.visibility=View.VISIBLE
        binding!!.seekValueText.visibility=View.VISIBLE

        // Preselection happens before the adapter is attached, so the first bind already shows the
        // current colour.
        if(selectedStyle!=null){
            colorAdapter.selectColor(selectedStyle!!.textColor)
        }

        colorAdapter.setColorPickerListener(object : ColorAdapter.ColorPickerListener {
            // Replaces the style's colour with the picked model. The slider's current value,
            // truncated to Int, is then written as its alpha. Republishing through selectItem lets
            // observers apply the change.
            override fun onColorPicked(colorCode: ColorModel) {
                if(selectedStyle!=null) {
                    selectedStyle!!.textColor = colorCode
                    selectedStyle?.textColor?.alpha = binding!!.slider.value.toInt()
                    textStyleViewModel.selectItem(selectedStyle!!)
                }

            }
        })
        binding!!.recyclerView.adapter = colorAdapter
        if(selectedStyle!=null) {
            // Requires textColor to be non-null when a style is selected; a null colour throws
            // here.
            val a=selectedStyle!!.textColor!!.alpha
            // Maps alpha 0–255 to a 0–100 slider scale; alpha 128 gives 128 / 255 × 100 ≈ 50.2,
            // rounded to 50, and 255 gives 100.
            val alpha = (a / 255.0f * 100).roundToInt()
            binding!!.slider.value = alpha.toFloat()
            binding!!.seekValueText.text = alpha.toString()
        }
        // Read after selectColor so it points at the preselected swatch; a negative value means no
        // scroll.
        val position = colorAdapter.selectedPosition
        if (position >= 0) {
            layoutManager.scrollToPosition(position)
        }
    }

    companion object {
        /**
         * Index constant exposed on the companion.
         */
        const val defaultIndex = 0
        /**
         * Preset gradients, each an orientation paired with two or three colour stops.
         */
        private val DEFAULT_GRADIENTS = arrayListOf(
            PatternGradientModel(
                GradientDrawable.Orientation.BL_TR,
                intArrayOf(Color.parseColor("#EAF599"), Color.parseColor("#7BF6F5"))
            ),
            PatternGradientModel(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(Color.parseColor("#63C1FE"), Color.parseColor("#FBC1F2"))
            ),
            PatternGradientModel(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(Color.parseColor("#6FE9D3"), Color.parseColor("#9082E6"))
            ),
            PatternGradientModel(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(Color.parseColor("#FED3FE"), Color.parseColor("#FBCBBF"))
            ),
            PatternGradientModel(
                GradientDrawable.Orientation.LEFT_RIGHT,
                intArrayOf(Color.parseColor("#9DF1EC"), Color.parseColor("#4ACBC3"))
            ),
            PatternGradientModel(
                GradientDrawable.Orientation.TL_BR,
                intArrayOf(Color.parseColor("#FFB983"), Color.parseColor("#FE6DE5"))
            ),
            PatternGradientModel(
                GradientDrawable.Orientation.TL_BR,
                intArrayOf(Color.parseColor("#C9FEBE"), Color.parseColor("#FEADBA"))
            ),
            PatternGradientModel(
                GradientDrawable.Orientation.LEFT_RIGHT,
                intArrayOf(Color.parseColor("#FA7491"), Color.parseColor("#FF9A88"))
            ),
            PatternGradientModel(
                GradientDrawable.Orientation.LEFT_RIGHT,
                intArrayOf(Color.parseColor("#FD7096"), Color.parseColor("#FEE331"))
            ),
            PatternGradientModel(
                GradientDrawable.Orientation.TL_BR,
                intArrayOf(Color.parseColor("#00A9C1"), Color.parseColor("#E6F97E"))
            ),
            PatternGradientModel(
                GradientDrawable.Orientation.TL_BR,
                intArrayOf(Color.parseColor("#19D2E5"), Color.parseColor("#4326CA"))
            ),
            PatternGradientModel(
                GradientDrawable.Orientation.TL_BR,
                intArrayOf(Color.parseColor("#FCAC39"), Color.parseColor("#FF4A86"))
            ),
            PatternGradientModel(
                GradientDrawable.Orientation.TL_BR,
                intArrayOf(Color.parseColor("#FECF08"), Color.parseColor("#FE18BD"))
            ),
            PatternGradientModel(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(
                    Color.parseColor("#31D9FF"),
                    Color.parseColor("#F08887"),
                    Color.parseColor("#FF5E4F")
                )
            ),
            PatternGradientModel(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(
                    Color.parseColor("#42C14A"),
                    Color.parseColor("#00AB81"),
                    Color.parseColor("#003B8E")
                )
            ),
            PatternGradientModel(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(
                    Color.parseColor("#004ABF"),
                    Color.parseColor("#CB33A5"),
                    Color.parseColor("#F76061")
                )
            ),
            PatternGradientModel(
                GradientDrawable.Orientation.BL_TR,
                intArrayOf(Color.parseColor("#9BEFE1"), Color.parseColor("#4925F4"))
            ),
            PatternGradientModel(
                GradientDrawable.Orientation.BL_TR,
                intArrayOf(Color.parseColor("#FF7BF5"), Color.parseColor("#5A86FF"))
            ),
            PatternGradientModel(
                GradientDrawable.Orientation.TL_BR,
                intArrayOf(Color.parseColor("#FAC8FC"), Color.parseColor("#D100E0"))
            ),
            PatternGradientModel(
                GradientDrawable.Orientation.TL_BR,
                intArrayOf(
                    Color.parseColor("#36D08E"),
                    Color.parseColor("#C8E077"),
                    Color.parseColor("#FF54CE")
                )
            ),
            PatternGradientModel(
                GradientDrawable.Orientation.TL_BR,
                intArrayOf(
                    Color.parseColor("#8977EB"),
                    Color.parseColor("#35F4FB"),
                    Color.parseColor("#F5FE7E")
                )
            ),
            PatternGradientModel(
                GradientDrawable.Orientation.TL_BR,
                intArrayOf(
                    Color.parseColor("#634EF4"),
                    Color.parseColor("#EBC7FA"),
                    Color.parseColor("#5FE9C9")
                )
            ),
            PatternGradientModel(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(
                    Color.parseColor("#6DCDD0"),
                    Color.parseColor("#BDD7B9"),
                    Color.parseColor("#FFA86D")
                )
            )
        )

    }

}
