/*
 * Bottom sheet for changing a pack's name and publisher before passing the pack on. onCreateView
 * checks eleven views in the layout. It keeps the root and four of them in the binding and
 * installs EditPackDialogShowListener on the dialog. onViewCreated fills both editors from the
 * pack navigation argument and wires two buttons. The options icon navigates to
 * StickerOptionsFragment with nested = true. The add button navigates to AddToWhatsAppFragment
 * with a copy of the pack that carries the edited values.
 */
package stickers.lol.frg

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import bindings.FragmentEditPackBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import stickers.lol.R
import stickers.lol.db.StickersAppDatabase
import stickers.lol.async.EditPackDialogShowListener
import stickers.lol.async.EditPackFragmentArgs
import androidx.viewbinding.ViewBindings

class EditPackFragment : BottomSheetDialogFragment() {

    /**
     * Assigned only when every required view is found; any access before onCreateView succeeds
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding : FragmentEditPackBinding
    val viewModel : EditPackFragmentArgs by navArgs()
    /**
     * requireContext throws if this is first read while the fragment is not attached.
     */
    val database by lazy { StickersAppDatabase.provider.getDatabase( requireContext() ) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View {
        val view = inflater.inflate( R.layout.fragment_edit_pack, container, false )
        // the id checked last is reported when its view is missing
        var missingId = R.id.add_to_whatsapp
        // Views are checked in a fixed order, and each step sets missingId first, so the first
        // absent view is the one named in the exception. Only addToWhatsapp, authorEditor,
        // packNameEditor and stickerOptions go into the binding; the rest are checked for presence
        // only.
        val addToWhatsapp = ViewBindings.findChildViewById<MaterialButton>( view, R.id.add_to_whatsapp )
        if ( addToWhatsapp != null ) {
            missingId = R.id.author_editor
            val authorEditor = ViewBindings.findChildViewById<TextInputEditText>( view, R.id.author_editor )
            if ( authorEditor != null ) {
                missingId = R.id.authorName
                if ( ViewBindings.findChildViewById<TextInputLayout>( view, R.id.authorName ) != null ) {
                    missingId = R.id.authorTitle
                    if ( ViewBindings.findChildViewById<TextView>( view, R.id.authorTitle ) != null ) {
                        missingId = R.id.guideline4
                        if ( ViewBindings.findChildViewById<Guideline>( view, R.id.guideline4 ) != null ) {
                            missingId = R.id.guideline40
                            if ( ViewBindings.findChildViewById<Guideline>( view, R.id.guideline40 ) != null ) {
                                missingId = R.id.packName
                                if ( ViewBindings.findChildViewById<TextInputLayout>( view, R.id.packName ) != null ) {
                                    missingId = R.id.pack_name_editor
                                    val packNameEditor = ViewBindings.findChildViewById<TextInputEditText>( view, R.id.pack_name_editor )
                                    if ( packNameEditor != null ) {
                                        missingId = R.id.packTitle
                                        if ( ViewBindings.findChildViewById<TextView>( view, R.id.packTitle ) != null ) {
                                            missingId = R.id.sticker_options
                                            val stickerOptions = ViewBindings.findChildViewById<ImageView>( view, R.id.sticker_options )
                                            if ( stickerOptions != null ) {
                                                missingId = R.id.textView2
                                                if ( ViewBindings.findChildViewById<TextView>( view, R.id.textView2 ) != null ) {
                                                    binding = FragmentEditPackBinding( view as ConstraintLayout, addToWhatsapp, authorEditor, packNameEditor, stickerOptions )
                                                    // The safe call means the show listener is skipped
                                                    // without error when no dialog exists, for example
                                                    // when the fragment is not shown as a dialog.
                                                    dialog?.setOnShowListener( EditPackDialogShowListener( this ) )
                                                    return binding.root
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName( missingId )
        throw NullPointerException( "Missing required view with ID: $resourceName" )
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Makes the status bar behind the sheet's window transparent; the safe calls do nothing
        // when there is no dialog or window.
        dialog?.window?.statusBarColor = Color.TRANSPARENT
        dialog!!.window!!.attributes
        // nested = true is passed to the options screen each time, together with the unmodified
        // argument pack.
        binding.stickerOptions.setOnClickListener {   //OnClickListener
            findNavController().navigate(
                EditPackFragmentDirections.actionEditPackFragmentToStickerOptionsFragment(
                    pack = viewModel.pack,
                    nested = true
                )
            )
        }
        // Both editors get the pack's value as their hint and as their text. If any of this
        // throws, the sheet pops itself off the back stack, but the rest of this method still
        // runs.
        try {
            binding.packNameEditor.hint = viewModel.pack.name
            binding.authorEditor.hint = viewModel.pack.publisher
            binding.packNameEditor.setText( viewModel.pack.name )
            binding.authorEditor.setText( viewModel.pack.publisher )
        }
        catch ( e : Exception ) {
            findNavController().popBackStack()
        }
        // Puts the cursor after the prefilled name, so a name "Cats" gives selection 4. Any
        // exception here is swallowed, so an empty or null text leaves the cursor at its default.
        binding.packNameEditor.apply {
            try {
                if ( text!!.isNotEmpty() ) {
                    setSelection( text!!!!.length )
                }
            } catch ( e : Exception ) {
            }
        }
        binding.addToWhatsapp.setOnClickListener {   //OnClickListener
            // The pack goes on with the name and publisher typed in the sheet (AddToWhatsAppFragment
            // stores them); a field left empty keeps the pack's value, shown as its hint.
            val pack = viewModel.pack.copy()
            pack.name = binding.packNameEditor.text.toString().ifEmpty { binding.packNameEditor.hint.toString() }
            pack.publisher = binding.authorEditor.text.toString().ifEmpty { binding.authorEditor.hint.toString() }
            findNavController().navigate(
                EditPackFragmentDirections.actionEditPackFragmentToAddToWhatsAppFragment(
                    pack = pack
                )
            )
        }
    }
    companion object {
        const val DEFAULT_VALUE = 0
    }
}
