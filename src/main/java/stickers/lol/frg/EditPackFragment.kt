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
import views.ViewLookup

/**
 * Bottom sheet showing the pack's name and publisher, with navigation to sticker options and to
 * add-to-WhatsApp.
 */
class EditPackFragment : BottomSheetDialogFragment() {

    /**
     * Assigned only when every required view is found. Reading it before onCreateView completes
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding : FragmentEditPackBinding
    val viewModel : EditPackFragmentArgs by navArgs()
    val database by lazy { StickersAppDatabase.getDatabase( requireContext() ) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View {
        val view = inflater.inflate( R.layout.fragment_edit_pack, container, false )
        // the id checked last is reported when its view is missing
        var missingId = R.id.add_to_whatsapp
        val addToWhatsapp = ViewLookup.findChildViewById<MaterialButton>( R.id.add_to_whatsapp, view )
        if ( addToWhatsapp != null ) {
            missingId = R.id.author_editor
            val authorEditor = ViewLookup.findChildViewById<TextInputEditText>( R.id.author_editor, view )
            if ( authorEditor != null ) {
                missingId = R.id.authorName
                if ( ViewLookup.findChildViewById<TextInputLayout>( R.id.authorName, view ) != null ) {
                    missingId = R.id.authorTitle
                    if ( ViewLookup.findChildViewById<TextView>( R.id.authorTitle, view ) != null ) {
                        missingId = R.id.guideline4
                        if ( ViewLookup.findChildViewById<Guideline>( R.id.guideline4, view ) != null ) {
                            missingId = R.id.guideline40
                            if ( ViewLookup.findChildViewById<Guideline>( R.id.guideline40, view ) != null ) {
                                missingId = R.id.packName
                                if ( ViewLookup.findChildViewById<TextInputLayout>( R.id.packName, view ) != null ) {
                                    missingId = R.id.pack_name_editor
                                    val packNameEditor = ViewLookup.findChildViewById<TextInputEditText>( R.id.pack_name_editor, view )
                                    if ( packNameEditor != null ) {
                                        missingId = R.id.packTitle
                                        if ( ViewLookup.findChildViewById<TextView>( R.id.packTitle, view ) != null ) {
                                            missingId = R.id.sticker_options
                                            val stickerOptions = ViewLookup.findChildViewById<ImageView>( R.id.sticker_options, view )
                                            if ( stickerOptions != null ) {
                                                missingId = R.id.textView2
                                                if ( ViewLookup.findChildViewById<TextView>( R.id.textView2, view ) != null ) {
                                                    binding = FragmentEditPackBinding( view as ConstraintLayout, addToWhatsapp, authorEditor, packNameEditor, stickerOptions )
                                                    // The show listener is attached here, so it must be
                                                    // in place before the dialog is shown. If dialog is
                                                    // null, no listener is set.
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
        // Any failed lookup lands here, and the exception names the id that was not found.
        val resourceName = view.resources.getResourceName( missingId )
        throw NullPointerException( "Missing required view with ID: $resourceName" )
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialog?.window?.statusBarColor = Color.TRANSPARENT
        dialog!!.window!!.attributes
        // nested = true is passed with the pack, so the sticker options screen opens from within
        // this sheet.
        binding.stickerOptions.setOnClickListener {   //OnClickListener
            findNavController().navigate(
                EditPackFragmentDirections.actionEditPackFragmentToStickerOptionsFragment(
                    pack = viewModel.pack,
                    nested = true
                )
            )
        }
        // If filling the fields from the pack throws, the sheet pops itself off the back stack
        // instead of showing empty fields.
        try {
            binding.packNameEditor.hint = viewModel.pack.name
            binding.authorEditor.hint = viewModel.pack.publisher
            // Hint and text hold the same value, so clearing a field still shows the original name
            // or publisher.
            binding.packNameEditor.setText( viewModel.pack.name )
            binding.authorEditor.setText( viewModel.pack.publisher )
        }
        catch ( e : Exception ) {
            findNavController().popBackStack()
        }
        // The caret moves to the end so typing appends to the existing name. Any exception is
        // ignored, since it only affects caret placement.
        binding.packNameEditor.apply {
            try {
                if ( text!!.isNotEmpty() ) {
                    setSelection( text!!!!.length )
                }
            } catch ( e : Exception ) {
            }
        }
        binding.addToWhatsapp.setOnClickListener {   //OnClickListener
            // The pack from the navigation arguments is passed on as received.
            findNavController().navigate(
                EditPackFragmentDirections.actionEditPackFragmentToAddToWhatsAppFragment(
                    pack = viewModel.pack
                )
            )
        }
    }
    companion object {
        const val DEFAULT_VALUE = 0
    }
}
