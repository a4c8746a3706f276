/*
 * Lets the user edit the text style held by the activity-scoped TextStyleViewModel in two ways: a
 * two-column grid of fonts built from FontStyleCatalog.styles, and a row of five shadow-style
 * previews plus a cancel button. onCreateView inflates the layout and builds the binding by hand,
 * then onViewCreated reads the current style, fills the grid, loads the preview assets and wires
 * the clicks. Both onFontSelected and applyShadowStyle change selectedStyle, flip isSelected on
 * rows of fonts, notify the adapter for each changed row and publish the style back through
 * viewModel.selectItem. binding is non-null only between onCreateView and onDestroyView.
 */
package stickers.lol.maker.frg

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import databinding.FragmentTextFontBinding
import adapters.FontPickerAdapter
import adapters.FontStyleCatalog
import styles.ShadowStyle
import app.ui.click.ClickDispatcher
import stickers.lol.R
import stickers.lol.maker.models.EditorTextStyle
import stickers.lol.maker.models.FontModel
import stickers.lol.maker.models.TextStyleViewModel
import stickers.lol.maker.views.DrawImageDraweeView
import androidx.viewbinding.ViewBindings

/**
 * The adapter reports grid taps through FontSelectListener, because onViewCreated sets this
 * fragment as its onFontPickerClickListener.
 */
class EditorFontsFragment : Fragment(), FontStyleCatalog.FontSelectListener {

    /**
     * Scoped to the activity, so every fragment of that activity reads and writes the same
     * selectedItem.
     */
    private val viewModel: TextStyleViewModel by activityViewModels()
    private var binding: FragmentTextFontBinding? = null
    /**
     * Local reference to the style being edited; while it is null, font and shadow picks change no
     * style.
     */
    private var selectedStyle: EditorTextStyle? = null
    /**
     * One FontModel per catalog entry, in catalog order, and its positions are used as adapter
     * positions. Reading it before onViewCreated assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fonts: MutableList<FontModel>
    private var fontAdapter: FontPickerAdapter? = null
    /**
     * Kept in a field so applyShadowStyle can scroll the chosen font into view.
     */
    private lateinit var layoutManager: GridLayoutManager


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.fragment_text_font, container, false)

        // every required child must be present, otherwise the layout is unusable
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // findChildViewById gives null when the id is absent, and the elvis then throws with the
        // resource name.
        val fontsStylesScroll = ViewBindings.findChildViewById<View>(view, R.id.fonts_styles_scroll) as HorizontalScrollView?
            ?: missingView(R.id.fonts_styles_scroll)
        val guideline5 = ViewBindings.findChildViewById<View>(view, R.id.guideline5) as Guideline?
            ?: missingView(R.id.guideline5)
        val stickersPanel = ViewBindings.findChildViewById<View>(view, R.id.stickers_panel) as ConstraintLayout?
            ?: missingView(R.id.stickers_panel)
        val tempStyle1 = ViewBindings.findChildViewById<View>(view, R.id.temp_style_1) as SimpleDraweeView?
            ?: missingView(R.id.temp_style_1)
        val tempStyle2 = ViewBindings.findChildViewById<View>(view, R.id.temp_style_2) as DrawImageDraweeView?
            ?: missingView(R.id.temp_style_2)
        val tempStyle3 = ViewBindings.findChildViewById<View>(view, R.id.temp_style_3) as DrawImageDraweeView?
            ?: missingView(R.id.temp_style_3)
        val tempStyle4 = ViewBindings.findChildViewById<View>(view, R.id.temp_style_4) as DrawImageDraweeView?
            ?: missingView(R.id.temp_style_4)
        val tempStyle5 = ViewBindings.findChildViewById<View>(view, R.id.temp_style_5) as DrawImageDraweeView?
            ?: missingView(R.id.temp_style_5)
        val tempStyleCancel = ViewBindings.findChildViewById<View>(view, R.id.temp_style_cancel) as ImageView?
            ?: missingView(R.id.temp_style_cancel)
        val textFontsRecyclerView = ViewBindings.findChildViewById<View>(view, R.id.text_fonts_recycler_view) as RecyclerView?
            ?: missingView(R.id.text_fonts_recycler_view)

        // The cast needs the layout root to be a ConstraintLayout, or it throws
        // ClassCastException.
        binding = FragmentTextFontBinding(
            view as ConstraintLayout, guideline5, tempStyle1,
            tempStyle2, tempStyle3, tempStyle4, tempStyle5, tempStyleCancel, textFontsRecyclerView
        )

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding the destroyed view hierarchy, and
        // later binding!! calls would then throw.
        binding = null
        viewModel.selectedItem.removeObservers(viewLifecycleOwner)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        try {
            // The cast throws when the value is null or not an EditorTextStyle; the empty catch
            // then leaves selectedStyle unchanged, and the observer below can still fill it.
            selectedStyle = viewModel.selectedItem.value as EditorTextStyle
        } catch (e: Exception) {
        }

        try {

            val styles = FontStyleCatalog.styles
            // For example, a catalog of three styles yields three FontModels at positions 0, 1 and
            // 2.
            fonts = styles.indices.mapTo(ArrayList()) { index -> FontModel(styles[index]) }

            layoutManager = GridLayoutManager(requireActivity(), 2)
            binding!!.textFontsRecyclerView.setHasFixedSize(true)
            binding!!.textFontsRecyclerView.layoutManager = layoutManager
            fontAdapter = FontPickerAdapter().apply {
                // fonts is handed to the adapter, and later code changes fonts by position and
                // then notifies the adapter at that position.
                submitList(fonts)
            }
            fontAdapter?.onFontPickerClickListener = this
            binding!!.textFontsRecyclerView.adapter = fontAdapter

        } catch (e: Exception) {
            // If this block fails before fonts is assigned, later reads of fonts throw inside the
            // try blocks of the pick handlers, which print the error and stop.
            e.printStackTrace()
        }

        // Replaces the local reference whenever the view model publishes a style, including the
        // styles this fragment publishes itself.
        viewModel.selectedItem.observe(viewLifecycleOwner) { style ->
            selectedStyle = style
        }

        // Preview images are loaded from app assets by URI, and the context is passed along with
        // each one.
        binding!!.tempStyle1.setImageURI(
            Uri.parse("asset:///temp_text_style/temp_c1_prev.webp"),
            requireContext()
        )

        binding!!.tempStyle2.setImageURI(
            Uri.parse("asset:///temp_text_style/temp_c2.webp"),
            requireContext()
        )

        binding!!.tempStyle3.setImageURI(
            Uri.parse("asset:///temp_text_style/temp_c3.webp"),
            requireContext()
        )

        binding!!.tempStyle4.setImageURI(
            Uri.parse("asset:///temp_text_style/temp_c4.webp"),
            requireContext()
        )

        binding!!.tempStyle5.setImageURI(
            Uri.parse("asset:///temp_text_style/temp_c5.webp"),
            requireContext()
        )

        binding!!.tempStyleCancel.setOnClickListener {
            // Cancel clears the activated state of all five previews before the shadow style is
            // applied.
            applyShadowStyle(ShadowStyle.CANCEL)
        }

        binding!!.tempStyle1.setOnClickListener {
            applyShadowStyle(ShadowStyle.STYLE_1)
        }

        binding!!.tempStyle5.setOnClickListener {
            applyShadowStyle(ShadowStyle.CUSTOM)
        }

        binding!!.tempStyle2.setOnClickListener {
            applyShadowStyle(ShadowStyle.STYLE_2)
        }

        // Unlike the other previews, this one is routed through ClickDispatcher and not through a
        // direct applyShadowStyle call.
        binding!!.tempStyle3.setOnClickListener(ClickDispatcher(this, 12))

        binding!!.tempStyle4.setOnClickListener {
            applyShadowStyle(ShadowStyle.STYLE_4)
        }

    }

    /**
     * Marks the tapped font selected and stores it in the style, then clears the old row. Example:
     * the style's font is at row 4 and the user taps row 7, so row 7 is set and notified, then row
     * 4 is cleared and notified. Tapping the font already in use only sets its own row.
     */
    override fun onFontSelected(font: FontModel) {

        selectedStyle?.let { style ->
            try {
                val currentSelectedFont = style.textFont
                // style and selectedStyle refer to the same object here, so textFont is changed in
                // place.
                selectedStyle!!.textFont = font
                font.isSelected = true
                // If the font is not in fonts, indexOf gives -1 and the write throws, and the
                // catch skips the rest, including selectItem, after textFont has already changed.
                val indexOfSelected = fonts.indexOf(font)
                fonts[indexOfSelected].isSelected = true
                // The font goes along as the change payload, so only that row is rebound.
                fontAdapter!!.notifyItemChanged(indexOfSelected, font)
                // The previous font is cleared only if the style had one and it differs from the
                // new font.
                if (currentSelectedFont != null && currentSelectedFont.fontStyle != font.fontStyle) {
                    currentSelectedFont.isSelected = false
                    val indexOfDeSelected = fonts.indexOf(currentSelectedFont)
                    fonts[indexOfDeSelected].isSelected = false
                    fontAdapter!!.notifyItemChanged(indexOfDeSelected, currentSelectedFont)
                }
                // Publishing triggers the observer above, which sets selectedStyle to this same
                // object.
                viewModel.selectItem(selectedStyle!!)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Highlights at most one preview: STYLE_1 to STYLE_4 map to previews one to four, and CUSTOM
     * maps to the fifth. CANCEL and PLAIN clear all five, and any other value leaves them as they
     * are.
     */
    private fun updateActivatedStyle(style: ShadowStyle) {
        try {
            when (style) {
                ShadowStyle.CANCEL -> {
                    binding!!.tempStyle1.isActivated = false
                    binding!!.tempStyle2.isActivated = false
                    binding!!.tempStyle3.isActivated = false
                    binding!!.tempStyle4.isActivated = false
                    binding!!.tempStyle5.isActivated = false
                }

                ShadowStyle.PLAIN -> {
                    binding!!.tempStyle1.isActivated = false
                    binding!!.tempStyle2.isActivated = false
                    binding!!.tempStyle3.isActivated = false
                    binding!!.tempStyle4.isActivated = false
                    binding!!.tempStyle5.isActivated = false
                }

                ShadowStyle.STYLE_1 -> {
                    binding!!.tempStyle1.isActivated = true
                    binding!!.tempStyle2.isActivated = false
                    binding!!.tempStyle3.isActivated = false
                    binding!!.tempStyle4.isActivated = false
                    binding!!.tempStyle5.isActivated = false
                }

                ShadowStyle.STYLE_2 -> {
                    binding!!.tempStyle1.isActivated = false
                    binding!!.tempStyle2.isActivated = true
                    binding!!.tempStyle3.isActivated = false
                    binding!!.tempStyle4.isActivated = false
                    binding!!.tempStyle5.isActivated = false
                }

                ShadowStyle.STYLE_3 -> {
                    binding!!.tempStyle1.isActivated = false
                    binding!!.tempStyle2.isActivated = false
                    binding!!.tempStyle3.isActivated = true
                    binding!!.tempStyle4.isActivated = false
                    binding!!.tempStyle5.isActivated = false
                }

                ShadowStyle.STYLE_4 -> {
                    binding!!.tempStyle1.isActivated = false
                    binding!!.tempStyle2.isActivated = false
                    binding!!.tempStyle3.isActivated = false
                    binding!!.tempStyle4.isActivated = true
                    binding!!.tempStyle5.isActivated = false
                }

                ShadowStyle.CUSTOM -> {
                    binding!!.tempStyle1.isActivated = false
                    binding!!.tempStyle2.isActivated = false
                    binding!!.tempStyle3.isActivated = false
                    binding!!.tempStyle4.isActivated = false
                    binding!!.tempStyle5.isActivated = true
                }

                else -> {
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Highlights the preview first, even when no style is loaded. The style then applies the
     * shadow, which may swap its font, and the grid moves its selection to match. Example: font A
     * at row 2, and the style switches to font B at row 5, so row 5 is replaced with a selected
     * model, row 2 with an unselected one, and the grid scrolls to row 5.
     */
    fun applyShadowStyle(style: ShadowStyle) {
        try {
            updateActivatedStyle(style)
            selectedStyle?.let { sstyle ->
                val currentSelectedFont = FontModel(sstyle.textFont?.fontStyle)
                selectedStyle?.setShadowStyle(style, requireContext())
                val newFontModel = FontModel(selectedStyle?.textFont?.fontStyle)
                viewModel.selectItem(selectedStyle!!)
                newFontModel.isSelected = true
                // The row is found only if FontModel equality matches this new instance. Otherwise
                // indexOf gives -1, the write throws, and the catch ends the method.
                fonts[fonts.indexOf(newFontModel)] = newFontModel
                fontAdapter!!.notifyItemChanged(fonts.indexOf(newFontModel), newFontModel)
                // The previous font is cleared only when the shadow style changed the font.
                if (currentSelectedFont.fontStyle != newFontModel.fontStyle) {
                    currentSelectedFont.isSelected = false
                    fonts[fonts.indexOf(currentSelectedFont)] = currentSelectedFont
                    fontAdapter!!.notifyItemChanged(fonts.indexOf(currentSelectedFont), currentSelectedFont)
                }
                // The scroll runs as a later message after the notifications above, and it
                // recomputes the row index at that time, placing the row at the top edge with
                // offset 0.
                binding!!.textFontsRecyclerView.postDelayed({
                    layoutManager.scrollToPositionWithOffset(fonts.indexOf(newFontModel), 0)
                }, 100L)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        const val defaultPosition: Int = 0
    }
}
