/*
 * Shows a bottom sheet that lets the user pick images with the system photo picker and sends the
 * selection to the next navigation destination. The selection callback runs in an IO coroutine. A
 * single image is decoded, saved as a PNG in the app cache and turned into a FileProvider URI,
 * then sent to the crop destination. Several images are checked against a 30-sticker limit and
 * passed as an array to either the add-sticker or the choose-pack destination. Navigation runs on
 * the main dispatcher and only while the view binding is non-null, using the action and optional
 * pack from the navigation arguments.
 */
package stickers.lol.frg

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import databinding.NewStickerPickerBinding
import app.sticker.StickerPrefs
import utils.FileUtils
import analytics.Analytics
import app.ui.click.ClickDispatcher

import stickers.lol.R
import stickers.lol.async.ActionNewStickerPickerFragmentToCropFragment
import stickers.lol.async.ActionNewStickerPickerToAddStickerDirections
import stickers.lol.async.NewStickerPickerFragmentArgs
import stickers.lol.async.NewStickerPickerToChoosePackAction
import stickers.lol.util.Actions

import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NewStickerPickerFragment : BottomSheetDialogFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; the picker callback checks it for null to
     * see whether the view still exists before navigating.
     */
    private var binding: NewStickerPickerBinding? = null
    /**
     * Holds the navigation arguments: action chooses the multi-image route, and pack, which may be
     * null, gives the sticker count used by the limit check.
     */
    val viewModel: NewStickerPickerFragmentArgs by navArgs()
    companion object {
        const val ZERO_INDEX = 0
    }

    init {
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
            try {
                Analytics.getInstance().log("onActivityResult: ${uri?.path}")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Chooses the media permission by API level: Android 13 (TIRAMISU) and later use
     * READ_MEDIA_IMAGES, older versions READ_EXTERNAL_STORAGE.
     */
    val storagePermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        Manifest.permission.READ_MEDIA_IMAGES
    } else {
        Manifest.permission.READ_EXTERNAL_STORAGE
    }
    /**
     * Registered as a property initializer, so it exists before the fragment is created, as the
     * Activity Result API requires; a null result is treated as an empty list.
     */
    private val selectImageFromGalleryResult =
        registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia()) { uris ->
            val urisList: List<Uri> = uris ?: emptyList()
            // Only a single selection is logged, and an analytics failure is caught so it cannot
            // stop the picker flow.
            if (urisList.size == 1){
                try {
                    Analytics.getInstance().log("onActivityResult: ${urisList[0].path}")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Decoding and file writing run off the main thread; every UI step below switches back
            // with withContext(Dispatchers.Main).
            CoroutineScope(Dispatchers.IO).launch {
                if (urisList.size == 1) {
                    // A missing context or any exception while loading or saving gives null, which
                    // leads to the failure toast and closing the sheet.
                    val composeResult: Uri? = try {
                        context?.let {
                            FileUtils.loadBitmap(it, urisList[ZERO_INDEX]).save()
                        }
                    } catch (e: Exception) {
                        null
                    }
                    withContext(Dispatchers.Main) {
                        if (composeResult == null) {
                            context?.let { StickerPrefs.showShortToast(it, R.string.toast_failed) }
                            if (binding != null) {
                                findNavController().popBackStack()
                            }
                        } else {
                            if (binding != null) findNavController().navigate(
                                ActionNewStickerPickerFragmentToCropFragment(
                                    composeResult,
                                    viewModel.action,
                                    viewModel.pack,
                                )
                            )
                        }
                    }
                } else if (urisList.size > 1) {
                    // The limit counts stickers already in the pack. For example, a pack with 25
                    // stickers plus 6 picked gives 31 > 30, so the toast shows and the sheet
                    // closes. With no pack the count starts at 0.
                    if ((viewModel.pack?.stickersCount ?: 0L) + urisList.size > 30) {
                        withContext(Dispatchers.Main) {
                            context?.let { StickerPrefs.showShortToast(it, R.string.max_photos_selected) }
                            if (binding != null) {
                                findNavController().popBackStack()
                            }
                        }
                    } else if (urisList.size > 30) {
                        withContext(Dispatchers.Main) {
                            context?.let { StickerPrefs.showShortToast(it, R.string.max_photos_selected) }
                            if (binding != null) {
                                findNavController().popBackStack()
                            }
                        }
                    } else if (viewModel.action == Actions.NEW_FROM_MY_PACK) {
                        // For the user's own pack, the URIs go straight to the add-sticker
                        // destination together with that pack.
                        withContext(Dispatchers.Main) {
                            if (binding != null) findNavController().navigate(
                                ActionNewStickerPickerToAddStickerDirections(
                                    viewModel.action,
                                    viewModel.pack,
                                    null,
                                    null,
                                    urisList.toTypedArray()
                                )
                            )
                        }
                    } else {
                        // Any other action sends the URIs to pack selection without a pack, so the
                        // user chooses one there.
                        val choosePackAction = NewStickerPickerToChoosePackAction(
                            null,
                            null,
                            viewModel.action,
                            urisList.toTypedArray()
                        )
                        withContext(Dispatchers.Main) {
                            if (binding != null) findNavController().navigate(choosePackAction)
                        }
                    }
                } else {
                    // An empty selection, such as a cancelled picker, only pops back; here binding
                    // is checked before switching to the main dispatcher.
                    if (binding != null) {
                        withContext(Dispatchers.Main) {
                            findNavController().popBackStack()
                        }
                    }
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the dialog fragment attaches the returned root itself.
        binding =
            NewStickerPickerBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // With binding null, any picker callback that finishes later sees the view is gone and
        // skips navigation.
        binding = null
        selectImageFromGalleryResult.unregister()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Makes the sheet's window status bar transparent.
        dialog?.window?.statusBarColor = Color.TRANSPARENT

        try {
            Analytics.getInstance().log("action: ${viewModel.action.name}")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        binding!!.stickerOptions.setOnClickListener {
            dismiss()
        }

        // Opens the photo picker limited to images; the multiple-media contract lets the user
        // return one or more URIs.
        binding!!.option1.setOnClickListener {
            selectImageFromGalleryResult.launch(
                PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly)
                    .build()
            )
        }

        binding!!.option2.setOnClickListener(ClickDispatcher(this, 5))

        binding!!.option5.setOnClickListener {
            findNavController().popBackStack()
        }

        // Another destination can set a fragment result under "settings_tag" to reopen the picker
        // here.
        setFragmentResultListener("settings_tag") { _, _ ->
            selectImageFromGalleryResult.launch(
                PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly)
                    .build()
            )
        }

    }

    /**
     * Writes the bitmap as a PNG into cacheDir/images under a unique name starting with TEMP_,
     * then recycles the bitmap, so the caller must not use it afterwards. Returns a content URI
     * for the "stickers.lol.provider" authority, or null if there is no context or any step
     * throws, including getUriForFile rejecting the path.
     */
    fun Bitmap.save(): Uri? {
        try {
            return context?.let {
                val cachePath = File(it.cacheDir, "images")
                // The result of mkdirs is ignored, since it returns false when the directory
                // already exists.
                cachePath.mkdirs()
                val file = File.createTempFile("TEMP_", ".png", cachePath)
                FileOutputStream(file).use { fileOutputStream ->
                    compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
                    fileOutputStream.flush()
                }
                // A failure while recycling is caught on its own, so the file already written is
                // still returned as a URI.
                try {
                    this.recycle()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                FileProvider.getUriForFile(it, "stickers.lol.provider", file)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
