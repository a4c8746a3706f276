/*
 * Shows a bottom sheet for a sticker pack. onCreateView inflates the binding and passes
 * dialog-show handling to BottomSheetShowListener. onViewCreated clears the status bar color,
 * attaches a popup options menu, starts newPackViewCreatedCoroutine and sends add-button clicks to
 * ClickDispatcher. The binding must be set in onCreateView before onViewCreated reads it.
 */
package stickers.lol.frg

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.launch
import stickers.lol.R
import stickers.lol.db.StickersAppDatabase
import wk.FragmentNewPackBinding
import stickers.lol.async.BottomSheetShowListener
import stickers.lol.async.NewPackFragmentArgs
import stickers.lol.async.newPackViewCreatedCoroutine
import app.ui.click.ClickDispatcher

class NewPackFragment : BottomSheetDialogFragment() {
    val viewModel:NewPackFragmentArgs by navArgs()
    /**
     * Opened lazily on first read, because requireContext throws before the fragment is attached.
     */
    val database: StickersAppDatabase by lazy {
        StickersAppDatabase.provider.getDatabase(requireContext())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        return FragmentNewPackBinding.inflate(inflater,container,false).also {
            // Assigned here because binding is lateinit, and any read before this throws
            // UninitializedPropertyAccessException.
            binding = it
            dialog?.setOnShowListener(BottomSheetShowListener(this))
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialog?.window?.statusBarColor = Color.TRANSPARENT

        // Shows the sticker options menu anchored to the tapped view
        binding.stickerOptions.setOnClickListener {view->
            PopupMenu(view.context,view).apply {
                this.menuInflater.inflate(R.menu.sticker_options,menu)
                setOnMenuItemClickListener {
                    // Returning true marks each item click as handled.
                    true
                }
                this.show()
            }
        }
        // Tied to the view lifecycle, so the coroutine is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            newPackViewCreatedCoroutine(f = this@NewPackFragment)
        }

        binding.addToWhatsapp.setOnClickListener(ClickDispatcher(this, 4))
    }

    lateinit var binding:FragmentNewPackBinding

    companion object {
        const val INITIAL_VALUE = 0
    }
}
