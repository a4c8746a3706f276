/*
 * Lets the user refine a cut-out image by hand: the image at args.imageUri is loaded into the
 * editing view and, once that succeeds, into the brush-size preview. Erase and restore buttons
 * switch the AdjustCroppingView's mode and swap their tints, a slider sets brush thickness, and
 * undo and redo call through to the view. Done shows a progress overlay and asks ScreenViewModel
 * for a screenshot of the editing view. Its observer saves that bitmap as a PNG in the cache and
 * returns the content Uri to the previous back stack entry before popping. The binding is cleared
 * in onDestroyView, so its listeners expect a live view when they fire.
 */
package stickers.lol.frg

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.slider.Slider
import databinding.FragmentCropAdjustBinding
import fragments.CropAdjustFragmentArgs
import stickers.lol.async.SliderFadeListener as SizeSliderTouchListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import stickers.lol.R
import stickers.lol.maker.models.ScreenViewModel
import stickers.lol.maker.views.AdjustCroppingView
import stickers.lol.maker.views.DrawImageDraweeView
import stickers.lol.maker.views.DrawImageSizePreview
import java.io.File
import java.io.FileOutputStream

class CropAdjustFragment : Fragment() {

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }

    /**
     * Set in onCreateView and nulled in onDestroyView; each binding!! call here requires the view
     * to still exist.
     */
    var binding: FragmentCropAdjustBinding? = null
    @JvmField var dialog: AlertDialog? = null

    val args: CropAdjustFragmentArgs by navArgs()

    private val screenViewModel: ScreenViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // All sixteen views must be present even though five of them (adjust_panel,
        // crop_auto_toolbar, both guidelines and slide_adj_label) are not passed to the binding; a
        // missing one makes this throw with its resource name.
        val view = inflater.inflate(R.layout.fragment_crop_adjust, container, false)
        val adjEraseBtn = ViewBindings.findChildViewById<MaterialButton>(view, R.id.adj_erase_btn)
        val adjRestoreBtn = ViewBindings.findChildViewById<MaterialButton>(view, R.id.adj_restore_btn)
        val adjSizeSeekBar = ViewBindings.findChildViewById<Slider>(view, R.id.adj_size_seekBar)
        val adjustBrush2 = ViewBindings.findChildViewById<AdjustCroppingView>(view, R.id.adjust_brush2)
        val adjustCropLoadProgress =
            ViewBindings.findChildViewById<FrameLayout>(view, R.id.adjust_crop_load_progress)
        val adjustDoneBtn = ViewBindings.findChildViewById<MaterialButton>(view, R.id.adjust_done_btn)
        val adjustPanel = ViewBindings.findChildViewById<MaterialButtonToggleGroup>(view, R.id.adjust_panel)
        val adjustRedoBtn = ViewBindings.findChildViewById<ImageView>(view, R.id.adjust_redo_btn)
        val adjustUndoBtn = ViewBindings.findChildViewById<ImageView>(view, R.id.adjust_undo_btn)
        val backBtnAdjust = ViewBindings.findChildViewById<MaterialButton>(view, R.id.back_btn_adjust)
        val cropAutoToolbar = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.crop_auto_toolbar)
        val guideline = ViewBindings.findChildViewById<Guideline>(view, R.id.guideline)
        val guideline50 = ViewBindings.findChildViewById<Guideline>(view, R.id.guideline_50)
        val imgPhotoEditorSticker =
            ViewBindings.findChildViewById<DrawImageDraweeView>(view, R.id.imgPhotoEditorSticker)
        val sizeAdjPreview = ViewBindings.findChildViewById<DrawImageSizePreview>(view, R.id.size_adj_preview)
        val slideAdjLabel = ViewBindings.findChildViewById<TextView>(view, R.id.slide_adj_label)
        // the first view missing from the layout, in layout order
        val missingId = when {
            adjEraseBtn == null -> R.id.adj_erase_btn
            adjRestoreBtn == null -> R.id.adj_restore_btn
            adjSizeSeekBar == null -> R.id.adj_size_seekBar
            adjustBrush2 == null -> R.id.adjust_brush2
            adjustCropLoadProgress == null -> R.id.adjust_crop_load_progress
            adjustDoneBtn == null -> R.id.adjust_done_btn
            adjustPanel == null -> R.id.adjust_panel
            adjustRedoBtn == null -> R.id.adjust_redo_btn
            adjustUndoBtn == null -> R.id.adjust_undo_btn
            backBtnAdjust == null -> R.id.back_btn_adjust
            cropAutoToolbar == null -> R.id.crop_auto_toolbar
            guideline == null -> R.id.guideline
            guideline50 == null -> R.id.guideline_50
            imgPhotoEditorSticker == null -> R.id.imgPhotoEditorSticker
            sizeAdjPreview == null -> R.id.size_adj_preview
            slideAdjLabel == null -> R.id.slide_adj_label
            else -> {
                binding =
                    FragmentCropAdjustBinding(
                        view as ConstraintLayout,
                        adjEraseBtn,
                        adjRestoreBtn,
                        adjSizeSeekBar,
                        adjustBrush2,
                        adjustCropLoadProgress,
                        adjustDoneBtn,
                        adjustRedoBtn,
                        adjustUndoBtn,
                        backBtnAdjust,
                        imgPhotoEditorSticker,
                        sizeAdjPreview,
                    )
                return view
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding once the view is destroyed stops the fragment from holding the old
        // view hierarchy; any binding!! access after this throws.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        binding!!.backBtnAdjust.setOnClickListener {
            findNavController().popBackStack()
        }

        // The active mode's button is tinted appColor and the other dialogBgColor, so the tints
        // follow the last mode chosen.
        binding!!.adjEraseBtn.setOnClickListener {
            binding!!.adjustBrush2.enableErase()
            binding!!.adjEraseBtn.backgroundTintList =
                ContextCompat.getColorStateList(requireContext(), R.color.appColor)
            binding!!.adjRestoreBtn.backgroundTintList = ContextCompat.getColorStateList(
                requireContext(),
                R.color.dialogBgColor
            )
        }

        binding!!.adjRestoreBtn.setOnClickListener {
            binding!!.adjustBrush2.disableErase()
            binding!!.adjEraseBtn.backgroundTintList = ContextCompat.getColorStateList(
                requireContext(),
                R.color.dialogBgColor
            )
            binding!!.adjRestoreBtn.backgroundTintList =
                ContextCompat.getColorStateList(requireContext(), R.color.appColor)
        }

        // Redo starts disabled (set further down) and is enabled by the first undo; redo itself
        // leaves it enabled.
        binding!!.adjustUndoBtn.setOnClickListener {
            binding!!.adjustBrush2.undo()
            binding!!.adjustRedoBtn.isEnabled = true
        }

        binding!!.adjustRedoBtn.setOnClickListener {
            binding!!.adjustBrush2.redo()
        }

        val overlayColor =
            ContextCompat.getColor(requireContext(), R.color.adjustOverlayColor)
        binding!!.adjustBrush2.setDrawColor(overlayColor)
        binding!!.adjustRedoBtn.isEnabled = false

        binding!!.adjustDoneBtn.setOnClickListener {
            // The overlay stays visible until a successful save pops this screen, or a failed save
            // hides it again.
            binding!!.adjustCropLoadProgress.visibility = View.VISIBLE
            screenViewModel.takeScreenshot(binding!!.imgPhotoEditorSticker)
        }

        binding!!.imgPhotoEditorSticker.loadImage(args.imageUri, this)

        binding!!.imgPhotoEditorSticker.setLoadImageListener { success, _ ->
            if (success) {
                binding!!.sizeAdjPreview.setImageUri(args.imageUri, this)
            }
        }
        binding!!.adjSizeSeekBar.addOnSliderTouchListener(SizeSliderTouchListener(this))

        // The slider's float value is truncated toward zero, so 12.7 becomes thickness 12.
        binding!!.adjSizeSeekBar.addOnChangeListener(Slider.OnChangeListener { _, value, _ ->
            binding!!.adjustBrush2.setBrushThickness(
                (value).toInt()
            )
        })

        // Only non-null screenshots are handled; a null value from the view model is ignored and
        // the progress overlay stays up.
        screenViewModel.screenshot.observe(viewLifecycleOwner, Observer<Bitmap?> {
            if (it != null) {
                // Runs on the main thread, so saveBitmap's file writing happens there; the scope
                // is not tied to the view lifecycle, and the failure branch uses ?. so that a
                // destroyed view or detached context is skipped.
                CoroutineScope(Dispatchers.Main).launch {
                    // If saving returns null, nothing is stored, the progress overlay is hidden
                    // and the screen stays open so the user can try again.
                    val saveBitmap = saveBitmap(it)
                    if (saveBitmap != null) {
                        // The previous entry receives the content Uri of the PNG, not the bitmap,
                        // under the key cropped_bitmap, so whoever reads it must expect a Uri.
                        findNavController().previousBackStackEntry?.savedStateHandle?.set(
                            "cropped_bitmap",
                            saveBitmap
                        )
                        findNavController().popBackStack()
                    } else {
                        binding?.adjustCropLoadProgress?.visibility = View.GONE
                        context?.let {
                            Toast.makeText(it, R.string.toast_failed, Toast.LENGTH_SHORT).show()
                        }
                    }
                }

            }
        })

    }

    /**
     * Writes the bitmap to a new TEMP_*.png under cacheDir/images and returns a content Uri for it
     * from FileProvider, or null on any failure; requireContext means it only works while the
     * fragment is attached.
     */
    fun saveBitmap(bitmap: Bitmap): Uri? {
        var bmpUri: Uri? = null
        try {
            // Ensure that images directory is in place
            val imagesDir = File(requireContext().cacheDir, "images")
            // mkdirs returns false when the directory already exists; its result is not needed
            // because createTempFile fails if the directory is still missing.
            imagesDir.mkdirs()

            // createTempFile adds a unique middle part to the name, so repeated saves do not
            // overwrite one another.
            val file = File.createTempFile("TEMP_", ".png", imagesDir)
            try {
                // PNG is lossless, so the quality argument 100 does not change the output.
                FileOutputStream(file).use { out ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                    out.flush()
                }
            } catch (e: Exception) {
                // A partly written file is deleted before the exception is rethrown to the outer
                // catch, which turns it into a null result.
                file.delete()
                throw e
            }

            // The authority must match a FileProvider declared for this package whose paths cover
            // cache/images; otherwise getUriForFile throws and the result is null.
            bmpUri = FileProvider.getUriForFile(requireContext(), "stickers.lol.provider", file)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bmpUri
    }

}
