/*
 * Runs a small, non-cancelable dialog that starts one image-picking flow based on the navigation
 * arguments and then routes the result onward. The flow is either a camera capture, a multi-image
 * content pick or a jump to the text-sticker screen. Activity-result callbacks do their file work
 * on the IO dispatcher and switch back to Main to navigate or dismiss. A single image is decoded
 * and re-saved as a PNG in the cache directory, and the resulting content Uri goes to the crop
 * screen. Several images go unchanged to a pack or new-images screen once they pass the count
 * limit. Every path that yields nothing dismisses the dialog.
 */
package stickers.lol.frg

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import databinding.FragmentPickerActionBinding
import app.sticker.TakePhotoContract
import app.sticker.StickerPrefs
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import stickers.lol.async.ActionPickerToCropDirections
import stickers.lol.async.PickerActionFragmentArgs
import stickers.lol.async.TextStickersFragmentArgs
import routing.PickerDirections
import stickers.lol.R
import stickers.lol.util.Actions
import stickers.lol.util.PickerActions
import utils.FileUtils

class PickerActionFragment : DialogFragment() {

    /**
     * Set in onCreateView; every dismiss call is guarded by a non-null check on this field.
     */
    private var _binding: FragmentPickerActionBinding? = null
    /**
     * Navigation arguments that supply pickerAction, which picks the flow, plus action and pack,
     * which are forwarded to every destination.
     */
    private val cameraViewModel: PickerActionFragmentArgs by navArgs()
    /**
     * Written only by createImageFile and read by the camera callback; the isInitialized check
     * covers a callback that arrives without a file having been created in this instance.
     */
    private lateinit var currentPhotoPath: String

    companion object {
        private const val DEFAULT_INDEX = 0
        /**
         * Upper bound on stickers. With a pack holding 25 stickers, picking 6 images gives 31 > 30
         * and is rejected, while picking 5 gives 30 and passes.
         */
        private const val MAX = 30
    }

    // Registered but never launched
    private val pickContentLauncher =
        registerForActivityResult(
            ActivityResultContracts.GetMultipleContents()
        ) { }

    /**
     * The callback hands the list to the IO dispatcher because selectFiles may decode a bitmap for
     * a single pick.
     */
    private val selectFileLauncher =
        registerForActivityResult(
            ActivityResultContracts.GetMultipleContents()
        ) { uris ->
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                selectFiles(uris)
            }
        }

    /**
     * On success the captured file is exposed through the FileProvider authority, decoded and
     * copied into the cache, then the crop screen opens on Main. A cancelled or failed capture
     * falls through to the dismiss at the end.
     */
    private val takePhotoLauncher =
        registerForActivityResult(
            ActivityResultContracts.TakePicture()
        ) { isSuccess ->
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                if (::currentPhotoPath.isInitialized && isSuccess) {
                    val photoURI = FileProvider.getUriForFile(requireContext(), "stickers.lol.provider", File(currentPhotoPath))
                    val uri = cacheImageUri(photoURI)
                    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                        uri?.let {
                            val direction =
                                ActionPickerToCropDirections(
                                    it,
                                    cameraViewModel.action,
                                    cameraViewModel.pack
                                )
                            findNavController().navigate(direction)
                        }
                        // A capture that cannot be decoded or saved yields no navigation, so the
                        // dialog is closed here instead.
                        if (uri == null && _binding != null) {
                            dismiss()
                        }
                    }
                    // Skips the trailing dismiss, which is only for cancelled or failed captures.
                    return@launch
                }
                if (_binding != null) {
                    dismiss()
                }
            }
        }

    // Registered but never launched
    private val pickerContractLauncher =
        registerForActivityResult(
            TakePhotoContract()
        ) { }

    /**
     * Handles the SELECT and GALLERY flows; the IO coroutine calls the suspending
     * selectFromGallery.
     */
    private val selectImageLauncher =
        registerForActivityResult(
            ActivityResultContracts.GetMultipleContents()
        ) { uris ->
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                selectFromGallery(uris)
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPickerActionBinding.inflate(inflater, container, false)
        // Back presses and outside touches cannot close the dialog, so it closes only through
        // dismiss or navigation.
        isCancelable = false
        return _binding!!.root
    }

    override fun onStart() {
        super.onStart()
        // Drops the dimmed backdrop and shrinks the window to a progress_size square, so the
        // dialog looks like a small progress indicator while the picker runs.
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        val size = resources.getDimensionPixelSize(R.dimen.progress_size)
        dialog?.window?.setLayout(size, size)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // No branch matches other picker actions, so the dialog then simply stays open.
        when (cameraViewModel.pickerAction) {

            PickerActions.PHOTO -> {
                // The file is created on IO, but the launcher is started on Main.
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                    val photoFile: File? = try {
                        // Also sets currentPhotoPath, which must happen before takePhotoLauncher
                        // is launched so the callback can find the file.
                        createImageFile()
                    } catch (e: IOException) {
                        null
                    }
                    photoFile?.also {
                        val photoURI: Uri? =
                            context?.let { it1 -> FileProvider.getUriForFile(it1, "stickers.lol.provider", it) }
                        withContext(Dispatchers.Main) {
                            takePhotoLauncher.launch(photoURI!!)
                        }
                    }
                    // An IOException while creating the file leaves photoFile null, so the camera
                    // is never started and the dialog closes.
                    if (photoFile == null) {
                        withContext(Dispatchers.Main) {
                            if (_binding != null) {
                                dismiss()
                            }
                        }
                    }
                }
            }
            PickerActions.SELECT, PickerActions.GALLERY -> {
                selectImageLauncher.launch("image/*")
            }
            PickerActions.TEXT -> {
                // Skips any picker and forwards action and pack as a bundle to the global
                // text-sticker destination.
                val tt = TextStickersFragmentArgs(cameraViewModel.action, cameraViewModel.pack)
                findNavController()
                    .navigate(
                        R.id.action_global_textStickersFragment,
                        tt.toBundle(),
                        null
                    )
            }
            else -> {}
        }

    }


    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())

        // createTempFile appends random characters after the prefix, so two captures within the
        // same second still get distinct names in the app's external Pictures directory.
        val image = File.createTempFile(
            "JPEG_${timeStamp}_", /* prefix */
            ".jpg", /* suffix */
            requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)!! /* directory */
        )
        currentPhotoPath = image.absolutePath
        return image
    }


    /**
     * Any exception from decoding or saving is swallowed and turned into null, which callers treat
     * as a failed pick.
     */
    private fun cacheImageUri(photoUri: Uri): Uri? {
        return try {
            val bitmap =
                FileUtils.loadBitmap(requireContext(), photoUri)

            saveBitmapToCache(bitmap)
        } catch (e: Exception) {
           null
        }
    }


    private fun saveBitmapToCache(bitmap: Bitmap): Uri? {
        return try {
            val cachePath = File(requireContext().cacheDir, "images")
            // mkdirs does nothing if the images folder already exists.
            cachePath.mkdirs() // create directory
            // A unique TEMP_*.png per call, so earlier cached images are not overwritten.
            val file = File.createTempFile("TEMP_", ".png", cachePath)
            val stream: FileOutputStream =
                FileOutputStream(file)
            try {
                // The format is PNG, which is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)


                stream.flush()
            } finally {
                // In the finally block, so the stream is closed even when compress or flush
                // throws.
                stream.close()
            }
            try {
                // Frees the bitmap's pixel memory once it is written; the bitmap must not be used
                // after this method returns.
                bitmap.recycle()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // getUriForFile throws IllegalArgumentException if the file lies outside the paths
            // configured for this authority; the outer catch turns that into null.
            FileProvider.getUriForFile(requireContext(), "stickers.lol.provider", file)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }




    /**
     * Runs on the IO dispatcher. One Uri goes to crop, several go to a list screen after the MAX
     * checks, and an empty list, as from a cancelled picker, dismisses the dialog.
     */
    private fun selectFiles(uris: List<Uri>) {
        when {
            uris.size == 1 -> {
                val uri = cacheImageUri(uris[DEFAULT_INDEX])

                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    uri?.let {
                        val direction =
                            ActionPickerToCropDirections(
                                it,
                                cameraViewModel.action,
                                cameraViewModel.pack
                            )
                        findNavController().navigate(direction)
                    }

                }
            }

            uris.size > 1 -> {
                if (cameraViewModel.pack != null) {
                    // Counts the pack's existing stickers together with the new picks, so an
                    // almost-full pack rejects even a small selection.
                    if ((uris.size + cameraViewModel.pack!!.stickersCount) > MAX) {
                        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                            StickerPrefs.showShortToast(requireContext(), R.string.max_photos_selected)
                            if (_binding != null) {
                                dismiss()
                            }
                        }

                        return
                    }

                }

                // Covers the case without a pack, where only the selection size is limited.
                if (uris.size > MAX) {
                    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                        StickerPrefs.showShortToast(requireContext(), R.string.max_photos_selected)
                        if (_binding != null) {
                            dismiss()
                        }
                    }
                    return
                }




                // Adding to an existing pack passes the pack along with the Uris; any other action
                // opens the new-images screen with just the action and Uris.
                if (cameraViewModel.action == Actions.NEW_FROM_MY_PACK) {
                    val cc = uris.toTypedArray()
                    val direction =
                        PickerDirections.toPackImages(
                            cameraViewModel.action,
                            cameraViewModel.pack,
                            cc
                        )

                    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                        findNavController().navigate(direction)
                    }
                } else {
                    val cc = uris.toTypedArray()
                    val direction = PickerDirections.toNewImages(cameraViewModel.action, cc)


                    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                        findNavController().navigate(direction)
                    }
                }

            }

            else -> {
                if (_binding != null) {
                    dismiss()
                }
            }
        }
    }

    /**
     * Same branching as selectFiles, but a single image that fails to cache shows toast_failed and
     * closes the dialog. Pack navigation uses withContext, so it finishes before this function
     * returns.
     */
    private suspend fun selectFromGallery(uris: List<Uri>) {

        when {
            uris.size == 1 -> {
                val uri = cacheImageUri(uris[DEFAULT_INDEX])

                if (uri == null) {
                    withContext(Dispatchers.Main) {
                        StickerPrefs.showShortToast(requireContext(), R.string.toast_failed)
                        if (_binding != null) {
                            dismiss()
                        }
                    }
                }

                uri?.let {
                    withContext(Dispatchers.Main) {
                        val direction =
                            ActionPickerToCropDirections(
                                it,
                                cameraViewModel.action,
                                cameraViewModel.pack
                            )
                        findNavController().navigate(direction)
                    }
                }
            }

            uris.size > 1 -> {
                if (cameraViewModel.pack != null) {
                    // Example: a pack with 28 stickers and 3 picks gives 31 > 30, so a toast is
                    // shown and the dialog closes without navigating.
                    if ((uris.size + cameraViewModel.pack!!.stickersCount) > MAX) {
                        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                            StickerPrefs.showShortToast(requireContext(), R.string.max_photos_selected)
                            if (_binding != null) {
                                dismiss()
                            }
                        }

                        return
                    }

                }

                if (uris.size > MAX) {
                    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                        StickerPrefs.showShortToast(requireContext(), R.string.max_photos_selected)
                        if (_binding != null) {
                            dismiss()
                        }
                    }
                    return
                }

                if (cameraViewModel.action == Actions.NEW_FROM_MY_PACK) {
                    withContext(Dispatchers.Main) {
                        val cc = uris.toTypedArray()
                        val direction =
                            PickerDirections.toPackImages(
                                cameraViewModel.action,
                                cameraViewModel.pack,
                                cc
                            )

                        findNavController().navigate(direction)
                    }
                } else {
                    val cc = uris.toTypedArray()
                    val direction = PickerDirections.toNewImages(cameraViewModel.action, cc)

                    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                        findNavController().navigate(direction)
                    }
                }
            }

            else -> {
                // Reached when the picker returns no Uris.
                if (_binding != null) {
                    dismiss()
                }
            }
        }
    }
}
