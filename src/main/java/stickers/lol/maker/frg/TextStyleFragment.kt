/*
 * Shows a text-style panel: onCreateView inflates the layout, checks that six required child views
 * exist and builds the view binding from them. onViewCreated then depends on that binding. It
 * sizes and offsets the root from the navigation argument index, wires the close button to pop the
 * back stack, and inserts a keyboard tab ahead of the existing tabs before selecting the second
 * tab.
 */
package stickers.lol.maker.frg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout

import app.editor.callbacks.TextStyleFragmentArgs

import databinding.FragmentTextStyleBinding

import stickers.lol.R
import stickers.lol.db.StickersAppDatabase
import stickers.lol.maker.models.TextEditViewModel
import stickers.lol.maker.models.TextStyleViewModel

class TextStyleFragment : Fragment() {

    private val args: TextStyleFragmentArgs by navArgs()

    companion object {
        val startPage = 0
    }

    private lateinit var binding: FragmentTextStyleBinding

    private val stkFriend by lazy {
        StickersAppDatabase.friend(requireContext())
    }
    private val textEditViewModel: TextEditViewModel by activityViewModels()
    private val textStyleViewModel: TextStyleViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_text_style, container, false)
        val closeBtn: ImageView? = ViewBindings.findChildViewById(view, R.id.closeBtn)
        val guideline4: Guideline? = ViewBindings.findChildViewById(view, R.id.guideline4)
        val guideline40: Guideline? = ViewBindings.findChildViewById(view, R.id.guideline40)
        val line: View? = ViewBindings.findChildViewById(view, R.id.line)
        val pager: ViewPager2? = ViewBindings.findChildViewById(view, R.id.pager)
        val tabLayout: TabLayout? = ViewBindings.findChildViewById(view, R.id.tab_layout)
        if (closeBtn == null || guideline4 == null || guideline40 == null || line == null || pager == null || tabLayout == null) {
            // Report the first required view that is missing from the layout
            val varId = when {
                closeBtn == null -> R.id.closeBtn
                guideline4 == null -> R.id.guideline4
                guideline40 == null -> R.id.guideline40
                line == null -> R.id.line
                pager == null -> R.id.pager
                tabLayout == null -> R.id.tab_layout
                else -> 0
            }
            val resName = view.resources.getResourceName(varId)
            throw NullPointerException("Missing required view with ID: $resName")
        }
        // The binding keeps only the root, close button, line and tab layout, so later code can
        // reach just these through it.
        binding = FragmentTextStyleBinding(view as ConstraintLayout, closeBtn, line, tabLayout)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast succeeds only when the fragment's container gives FrameLayout params; any other
        // parent throws ClassCastException.
        val rootView = binding.root.layoutParams as FrameLayout.LayoutParams
        // The same index value sets both the top margin and the height in pixels, so an index of
        // 300 pushes the panel down 300px and makes it 300px tall.
        rootView.setMargins(0, args.index,0,0)
        rootView.height = args.index
        binding.closeBtn.setOnClickListener { findNavController().popBackStack() }

        val tabKeyboard = binding.tabLayout.newTab()
        tabKeyboard.setIcon(R.drawable.ic_keyboard_variant)
        tabKeyboard.text = getString(R.string.btn_keyboard)
        // The third argument is true only when the layout held no tabs, so the keyboard tab is
        // auto-selected only as the sole tab.
        binding.tabLayout.addTab(
            tabKeyboard, 0, (binding.tabLayout.tabCount) == 0
        )
        // With two tabs already present, the keyboard tab takes index 0 and the former first tab
        // moves to 1, which is selected here; with no other tabs this finds nothing.
        binding.tabLayout.getTabAt(1)?.select()
    }

    override fun onDetach() {
        super.onDetach()
    }
}
