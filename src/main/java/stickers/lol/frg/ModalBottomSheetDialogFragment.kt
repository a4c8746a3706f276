/*
 * Shows a bottom sheet whose button exports the sticker pack from its navigation arguments to
 * AddStickerPackActivity. The pack's identifier and name go into the intent extras, along with
 * SharedValues.AUTHORITY and a fixed website string. Debug builds only show a toast instead of
 * exporting. An IllegalStateException or IllegalArgumentException raised while building the intent
 * shows an error toast instead of crashing.
 */
package stickers.lol.frg

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import stickers.lol.BuildConfig
import stickers.lol.R
import stickers.lol.databinding.FragmentExportBinding
import stickers.lol.async.ModalBottomSheetArgs

class ModalBottomSheetDialogFragment() : BottomSheetDialogFragment() {
    /**
     * Despite its name, this holds the navigation arguments, which are read lazily from the
     * fragment's arguments bundle on first use.
     */
    private val viewModel by navArgs<ModalBottomSheetArgs>()
    /**
     * Set in onCreateView and read in onViewCreated.
     */
    private lateinit var binding: FragmentExportBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentExportBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view2: View, savedInstanceState: Bundle?) {
        // The translucent-status flag together with a transparent color lets the sheet's window
        // draw under the status bar. Both calls do nothing when dialog is null.
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        dialog?.window?.statusBarColor = Color.TRANSPARENT
        binding.addToWhatsapp.setOnClickListener {
            // True in debug builds, where exporting is replaced by an explanatory toast.
            if (BuildConfig.DEBUG) {
                Toast.makeText(
                    this.requireContext(),
                    "Can't export pack when installed with Android Studio/Android Studios, please reinstall from APK",
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                try {
                    // The arguments are first read here, inside the try. If they are missing,
                    // navArgs throws IllegalStateException, which is caught below.
                    val unpackId = viewModel.pack.identifier
                    val intent = Intent(
                        requireContext(),
                        AddStickerPackActivity::class.java
                    )
                    intent.putExtra(EXTRA_STICKER_PACK_ID, unpackId)
                    intent.putExtra(
                        EXTRA_STICKER_PACK_AUTHORITY,
                        SharedValues.AUTHORITY
                    )
                    intent.putExtra(
                        EXTRA_STICKER_PACK_NAME,
                        viewModel.pack.name
                    )
                    intent.putExtra(
                        EXTRA_STICKER_PACK_WEBSITE,
                        "https://artist.example"
                    )
                    // The result is delivered to onActivityResult with request code ADD_PACK.
                    startActivityForResult(intent, ADD_PACK)
                } catch (e: IllegalStateException) {
                    // Both caught exception types show the same error_adding_pack toast.
                    Toast.makeText(
                        this@ModalBottomSheetDialogFragment.requireContext(),
                        getString(R.string.error_adding_pack),
                        Toast.LENGTH_SHORT
                    ).show()
                } catch (e: IllegalArgumentException) {
                    Toast.makeText(
                        this@ModalBottomSheetDialogFragment.requireContext(),
                        getString(R.string.error_adding_pack),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

        }
    }

}
