/*
 * A full-screen, untitled dialog for typing sticker text that reports its progress through the
 * activity-scoped TextEditViewModel. Each edit pushes the current text, Cancel pushes a hidden
 * state, and Done pushes a hidden, complete state. Done then hands a text style to the
 * activity-scoped TextStyleViewModel and pops the back stack. When the navigation args carry
 * edTextStyle, its text is prefilled with the cursor at the end. The field then takes focus and
 * the soft keyboard is requested.
 */
package stickers.lol.maker.frg

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.editor.callbacks.AddTextFragmentArgs
import databinding.AddTextBinding
import stickers.lol.R
import stickers.lol.maker.models.ColorModel
import stickers.lol.maker.models.ColorType
import stickers.lol.maker.models.EditorTextStyle
import stickers.lol.maker.models.TextEditState
import stickers.lol.maker.models.TextEditViewModel
import stickers.lol.maker.models.TextStyleViewModel

class AddTextFragment : DialogFragment() {

    /**
     * Assigned in onCreateView and never cleared, so it must not be read before that call.
     */
    private lateinit var binding: AddTextBinding

    private val navArgs: AddTextFragmentArgs by navArgs()
    /**
     * Both view models are scoped to the host activity, so the editor screen that opened this
     * dialog sees the same instances.
     */
    private val textEditViewModel: TextEditViewModel by activityViewModels()
    private val textStyleViewModel: TextStyleViewModel by activityViewModels()

    companion object {
        const val INITIAL_INDEX = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AddTextBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, before the dialog window is built, so the theme and the missing title
        // take effect.
        setStyle(STYLE_NO_TITLE, R.style.Theme_App_Dialog_FullScreen)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.cancelBtn.setOnClickListener {
            textEditViewModel.setState(TextEditState(show = false))
        }

        binding.addTextEditor.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, before: Int, after: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                // This watcher is registered before the prefill below, so the setText there also
                // pushes the prefilled text; a null editable pushes nothing.
                editable?.let { textEditViewModel.setState(TextEditState(text = it.toString())) }
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        binding.doneBtn.setOnClickListener {
            textEditViewModel.setState(TextEditState(show = false, complete = true))
            // Without a passed style, a new one is built from the typed text with shadow y 30,
            // degree 100 and a single shadow colour. A passed style instead gets the new text and
            // is selected again. The screen closes in every case.
            try {
                val style = navArgs.edTextStyle
                if (style == null) {
                    val style2 = EditorTextStyle()
                    style2.setText(binding.editText.text.toString())
                    style2.setShadow_y(30.0f)
                    style2.setDegree(100.0f)
                    style2.setShadowColor(ColorModel(ColorType.ONE, ContextCompat.getColor(requireContext(), R.color.text_shadow22)))
                    textStyleViewModel.selectItem(style2)
                } else {
                    style.setText(binding.editText.text.toString())
                    textStyleViewModel.selectItem(style)
                }
            } catch (ignored: Exception) {
            }
            findNavController().popBackStack()
        }

        // Runs after the watcher is attached; the text comes from edTextStyle.
        try {
            if (navArgs.edTextStyle != null) {
                binding.addTextEditor.setText(navArgs.edTextStyle?.text)
                binding.addTextEditor.requestFocus()

                if (binding.addTextEditor.text.isNotEmpty()) {
                    // Moves the cursor past the last character, so for a text "Hi" the selection
                    // is 2.
                    binding.addTextEditor.setSelection(binding.addTextEditor.text.length)
                }
            }

        } catch (e: Exception) {
        }

        try {
            // The keyboard is requested only if the field actually took focus.
            if (binding.addTextEditor.requestFocus()) {
                // A detached fragment has a null context, and then the keyboard step is skipped.
                context?.let {
                    (it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(binding.addTextEditor, InputMethodManager.SHOW_IMPLICIT)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
