/*
 * Runs the sticker crop screen. It loads the image URI from the navigation arguments into a
 * CropImageView and lets the user switch between a manual drawing mode, a free rectangle crop and
 * a shape picker. onCreateView builds the binding by hand, and onViewCreated then wires every
 * control and observer, so every later method expects `binding` to be set already. Each mode
 * switch first calls resetCropState to clear the button tints and the crop rect. Results leave
 * through navigateToResult, which builds an ActionRequest from the same arguments. saveBitmapToUri
 * turns a bitmap into a shareable content URI.
 */
package stickers.lol.frg

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.theartofdev.edmodo.cropper.CropImageView
import config.TabConfigurator
import shape.ShapeAdapter as CropHelper
import databinding.FragmentCropBinding
import directions.ActionRequest
import stickers.lol.async.CropActionListener
import stickers.lol.async.CropBitmapCallback
import stickers.lol.async.CropClickListener
import stickers.lol.async.CropImageListener
import stickers.lol.async.DialogDismissTimer
import stickers.lol.async.FragmentClickListener
import stickers.lol.async.ImageActionArgs
import kotlinx.coroutines.delay
import app.sticker.StickerPrefs
import stickers.lol.R
import stickers.lol.maker.models.ScreenViewModel
import stickers.lol.maker.views.DrawImageDraweeView
import stickers.lol.maker.views.DrawPaintViewLayer
import stickers.lol.views.GraphicOverlay
import java.io.File
import java.io.FileOutputStream

class CropFragment : Fragment() {

    /**
     * Lazily read from the fragment arguments on first access; getArgs is the public accessor that
     * the other methods here use.
     */
    private val navArgs: ImageActionArgs by navArgs()

    /**
     * Assigned from addCallback's return value, so the callback body can disable and remove
     * itself; it stays uninitialized if there was no activity in onCreate.
     */
    lateinit var callback: OnBackPressedCallback
    /**
     * Null until onCreateView finds every required view. All later access uses `!!`, so any call
     * before that point throws.
     */
    @JvmField
    var binding: FragmentCropBinding? = null
    /**
     * Created on the first shapes tap and then reused, so later taps keep the same adapter and
     * listener instead of making new ones.
     */
    var cropHelper: CropHelper? = null
    /**
     * Set to 1 by manualClick and 2 by the rectangle button; it starts at 1, matching manual mode.
     */
    @JvmField
    var cropMode = 1

    /**
     * Scoped to this fragment. Its screenshot LiveData carries the capture requested in
     * manualClick to CropBitmapCallback.
     */
    private val screenViewModel: ScreenViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering with this fragment as lifecycle owner ties the callback to its lifecycle, so
        // it is dropped when the fragment is destroyed.
        activity?.onBackPressedDispatcher?.let { dispatcher ->
            callback = dispatcher.addCallback(this) {
                // A back press while the shapes panel is open only closes the panel; the next
                // press leaves the screen.
                if (binding!!.shapesPanel.visibility == View.VISIBLE) {
                    binding!!.shapesPanel.visibility = View.GONE
                    return@addCallback
                }
                // Disabled and removed before popping, so this callback cannot catch the same or a
                // later back press again during navigation.
                callback.isEnabled = false
                callback.remove()
                findNavController().popBackStack()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.fragment_crop, container, false)
        val root = v as ConstraintLayout
        // Holds the id of the view being looked up, so a missing one can be reported by name
        var missingId = R.id.auto_crop_load_progress
        // Each failed lookup returns from `run` only, falling through to the throw below; only
        // when every view is found does `return root` leave the method.
        run {
            val autoCropLoadProgress = ViewBindings.findChildViewById<ConstraintLayout>(v, R.id.auto_crop_load_progress) ?: return@run
            missingId = R.id.btn_auto_crop
            val btnAutoCrop = ViewBindings.findChildViewById<MaterialButton>(v, R.id.btn_auto_crop) ?: return@run
            missingId = R.id.btn_back
            val btnBack = ViewBindings.findChildViewById<MaterialButton>(v, R.id.btn_back) ?: return@run
            missingId = R.id.btn_close_shapes
            val btnCloseShapes = ViewBindings.findChildViewById<ImageView>(v, R.id.btn_close_shapes) ?: return@run
            missingId = R.id.btn_crop
            val btnCrop = ViewBindings.findChildViewById<MaterialButton>(v, R.id.btn_crop) ?: return@run
            missingId = R.id.btn_manual
            val btnManual = ViewBindings.findChildViewById<MaterialButton>(v, R.id.btn_manual) ?: return@run
            missingId = R.id.btn_shapes
            val btnShapes = ViewBindings.findChildViewById<MaterialButton>(v, R.id.btn_shapes) ?: return@run
            missingId = R.id.crop_guideline_25
            // This lookup and the other discarded ones only check that the view exists in the
            // layout; the binding does not keep them.
            ViewBindings.findChildViewById<Guideline>(v, R.id.crop_guideline_25) ?: return@run
            missingId = R.id.crop_guideline_75
            ViewBindings.findChildViewById<Guideline>(v, R.id.crop_guideline_75) ?: return@run
            missingId = R.id.cropImageView
            val cropImageView = ViewBindings.findChildViewById<CropImageView>(v, R.id.cropImageView) ?: return@run
            missingId = R.id.crop_progress_text
            ViewBindings.findChildViewById<TextView>(v, R.id.crop_progress_text) ?: return@run
            missingId = R.id.crop_toolbar
            ViewBindings.findChildViewById<ConstraintLayout>(v, R.id.crop_toolbar) ?: return@run
            missingId = R.id.flip_h_btn
            val flipHBtn = ViewBindings.findChildViewById<ImageView>(v, R.id.flip_h_btn) ?: return@run
            missingId = R.id.flip_v_btn
            val flipVBtn = ViewBindings.findChildViewById<ImageView>(v, R.id.flip_v_btn) ?: return@run
            missingId = R.id.graphic_overlay
            ViewBindings.findChildViewById<GraphicOverlay>(v, R.id.graphic_overlay) ?: return@run
            missingId = R.id.guideline
            ViewBindings.findChildViewById<Guideline>(v, R.id.guideline) ?: return@run
            missingId = R.id.guideline_50
            ViewBindings.findChildViewById<Guideline>(v, R.id.guideline_50) ?: return@run
            missingId = R.id.imagePreview
            ViewBindings.findChildViewById<DrawImageDraweeView>(v, R.id.imagePreview) ?: return@run
            missingId = R.id.next_button
            val btnNext = ViewBindings.findChildViewById<MaterialButton>(v, R.id.next_button) ?: return@run
            missingId = R.id.progress_bar_item
            ViewBindings.findChildViewById<ProgressBar>(v, R.id.progress_bar_item) ?: return@run
            missingId = R.id.rotate_btn
            val rotateBtn = ViewBindings.findChildViewById<ImageView>(v, R.id.rotate_btn) ?: return@run
            missingId = R.id.shapes_panel
            val shapesPanel = ViewBindings.findChildViewById<ConstraintLayout>(v, R.id.shapes_panel) ?: return@run
            missingId = R.id.shapes_recycler_view
            val shapesRecyclerView = ViewBindings.findChildViewById<RecyclerView>(v, R.id.shapes_recycler_view) ?: return@run
            missingId = R.id.skip_button
            val btnSkip = ViewBindings.findChildViewById<MaterialButton>(v, R.id.skip_button) ?: return@run
            missingId = R.id.sticker_draw_view
            val stickerDrawView = ViewBindings.findChildViewById<DrawPaintViewLayer>(v, R.id.sticker_draw_view) ?: return@run
            binding = FragmentCropBinding(
                root,
                autoCropLoadProgress,
                btnAutoCrop,
                btnBack,
                btnCloseShapes,
                btnCrop,
                btnManual,
                btnShapes,
                cropImageView,
                flipHBtn,
                flipVBtn,
                btnNext,
                rotateBtn,
                shapesPanel,
                shapesRecyclerView,
                btnSkip,
                stickerDrawView
            )
            return root
        }
        // For example, if btn_crop is missing, missingId still holds R.id.btn_crop, and the
        // message shows its full "package:id/btn_crop" resource name.
        val resourceName = v.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // All four mode buttons start selected; the active mode is shown through iconTint instead,
        // as set in resetCropState and the click handlers.
        binding!!.btnShapes.isSelected = true
        binding!!.btnManual.isSelected = true
        binding!!.btnCrop.isSelected = true
        binding!!.btnAutoCrop.isSelected = true
        binding!!.btnAutoCrop.setOnClickListener(CropClickListener())
        binding!!.btnManual.setOnClickListener { manualClick() }
        binding!!.btnShapes.setOnClickListener {
            // The shapes panel: the crop overlay comes back and a tapped shape is applied by
            // CropImageListener.
            hideManualCrop()
            resetCropState()
            // The active mode's button borrows btnSkip's tint, while resetCropState gives the
            // others btnBack's tint.
            binding!!.btnShapes.iconTint = binding!!.btnSkip.iconTint
            binding!!.cropImageView.setShowCropOverlay(true)
            binding!!.btnNext.visibility = View.VISIBLE
            if (cropHelper == null) {
                cropHelper = CropHelper()
                cropHelper!!.listener = CropImageListener(this)
            }
            // A new horizontal layout manager is set on every tap; the adapter itself is the
            // cached cropHelper.
            binding!!.shapesRecyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            binding!!.shapesRecyclerView.adapter = cropHelper
            binding!!.shapesPanel.visibility = View.VISIBLE
        }
        binding!!.btnCrop.setOnClickListener {
            // Rectangle crop
            cropMode = 2
            hideManualCrop()
            resetCropState()
            binding!!.btnCrop.iconTint = binding!!.btnSkip.iconTint
            binding!!.cropImageView.setShowCropOverlay(true)
            // A rectangle with no fixed aspect ratio lets both sides of the crop window be resized
            // freely.
            binding!!.cropImageView.setCropShape(CropImageView.CropShape.RECTANGLE)
            binding!!.cropImageView.setFixedAspectRatio(false)
            binding!!.btnNext.visibility = View.VISIBLE
        }
        // Skip passes the original image URI on unchanged, with no crop applied.
        binding!!.btnSkip.setOnClickListener { navigateToResult(getArgs().imageUri) }
        binding!!.btnCloseShapes.setOnClickListener { binding!!.shapesPanel.visibility = View.GONE }
        binding!!.btnNext.setOnClickListener(FragmentClickListener(this, 2))
        binding!!.rotateBtn.setOnClickListener(CropActionListener(this, 1))
        binding!!.flipHBtn.setOnClickListener(com.applovin.impl.a.a.SharedClickListener(this, 3))
        binding!!.flipVBtn.setOnClickListener { binding!!.cropImageView.flipImageVertically() }
        binding!!.btnBack.setOnClickListener(CropActionListener(this, 0))

        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so a
        // late screenshot cannot reach a dead binding.
        screenViewModel.screenshot.observe(viewLifecycleOwner, CropBitmapCallback(this))
        binding!!.cropImageView.setMultiTouchEnabled(true)
        // Uses safe calls, unlike the rest of the method, because the async load can finish after
        // the view is gone.
        binding!!.cropImageView.setOnSetImageUriCompleteListener { _, _, _ ->
            binding?.autoCropLoadProgress?.visibility = View.GONE
        }
        binding!!.stickerDrawView.setManualCropListener(TabConfigurator(this))
        // Loading starts before the crop-complete listener is attached; both are set in this same
        // call, before any crop can be requested.
        binding!!.cropImageView.setImageUriAsync(getArgs().imageUri)
        binding!!.cropImageView.setOnCropImageCompleteListener(CropImageListener(this))
        // The image erased and restored in the crop-adjust screen comes back here and goes on to
        // the editor.
        val savedState = findNavController().currentBackStackEntry?.savedStateHandle
        savedState?.getLiveData<Uri?>("cropped_bitmap")?.observe(viewLifecycleOwner) { uri ->
            if (uri != null) {
                // The key is removed before navigating, so returning to this screen does not
                // deliver the same URI again and navigate twice.
                savedState.remove<Uri>("cropped_bitmap")
                navigateToResult(uri)
            }
        }
        // Clears any drawing left on the layer before the first mode is chosen.
        binding!!.stickerDrawView.reset()
    }

    fun getArgs(): ImageActionArgs = navArgs

    /**
     * Resets every mode button to btnBack's tint and drops the crop rect from the previous mode,
     * before a new mode applies its own settings.
     */
    fun resetCropState() {
        val spinnerColor = binding!!.btnBack.iconTint
        binding!!.btnCrop.iconTint = spinnerColor
        binding!!.btnManual.iconTint = spinnerColor
        binding!!.btnAutoCrop.iconTint = spinnerColor
        binding!!.btnShapes.iconTint = spinnerColor
        binding!!.cropImageView.cropRect = null
    }

    /**
     * Manual mode hides the crop overlay and Next, and sets the crop rect to the whole image
     * before the screenshot. The capture then arrives through screenshot and CropBitmapCallback,
     * and the drawing layer is turned on for touch.
     */
    internal fun manualClick() {
        cropMode = 1
        resetCropState()
        binding!!.btnManual.iconTint = binding!!.btnSkip.iconTint
        binding!!.btnNext.visibility = View.GONE
        binding!!.cropImageView.setShowCropOverlay(false)
        binding!!.cropImageView.cropRect = binding!!.cropImageView.wholeImageRect
        screenViewModel.takeScreenshot(binding!!.cropImageView, context)
        binding!!.stickerDrawView.reset()
        binding!!.stickerDrawView.visibility = View.VISIBLE
        binding!!.stickerDrawView.setTouchEnabled(true)
        binding!!.stickerDrawView.invalidate()
        // Runs once the fragment is started and waits 500 ms before the help dialog. The catch
        // also swallows the cancellation thrown if the lifecycle ends during the delay.
        lifecycleScope.launchWhenStarted {
            try {
                delay(500L)
                showManualHelp(this@CropFragment)
            } catch (e: Exception) {
            }
        }
    }

    companion object {
        const val ZERO = 0

        /**
         * Shows the help dialog only while the "show_manual_help" flag is true (default true). The
         * flag is cleared before the dialog is built, so it appears once unless the pref is reset.
         */
        fun showManualHelp(param: CropFragment) {
            val context = param.context
            if (context != null && StickerPrefs.getBoolean(context, "show_manual_help", true)) {
                val prefsContext = param.context
                if (prefsContext != null) {
                    StickerPrefs.setBoolean(prefsContext, "show_manual_help", false)
                }
                val toastDialog = MaterialAlertDialogBuilder(param.requireContext(), 0)
                    .create()
                toastDialog.window?.setBackgroundDrawableResource(R.drawable.toast_shape4)
                toastDialog.window?.clearFlags(2)
                // Width comes from the help_dialog_size dimension and height wraps the inflated
                // help_dialog layout.
                val dialogSize = param.resources.getDimensionPixelSize(R.dimen.help_dialog_size)
                toastDialog.window?.setLayout(dialogSize, WindowManager.LayoutParams.WRAP_CONTENT)
                val inflater = param.layoutInflater
                val textView = inflater.inflate(R.layout.help_dialog, null)
                val tv = textView.findViewById<TextView>(R.id.t2)
                tv.isSelected = true
                tv.setText(R.string.coachmark_crop)
                toastDialog.setView(textView)
                toastDialog.setCancelable(true)
                toastDialog.show()
                // Started right after show, with both the fragment and the dialog passed in.
                val dismissTimer = DialogDismissTimer(param, toastDialog)
                dismissTimer.start()
            }
        }
    }

    /**
     * Called before switching to shape or rectangle mode. Touch is turned off before hiding, and
     * INVISIBLE keeps the layer's place in the layout, unlike GONE.
     */
    internal fun hideManualCrop() {
        binding!!.stickerDrawView.setTouchEnabled(false)
        binding!!.stickerDrawView.visibility = View.INVISIBLE
    }

    /**
     * The action and pack from the incoming arguments are forwarded unchanged with the new URI;
     * the last two request fields are always null here.
     */
    fun navigateToResult(uri: Uri?) {
        val request = ActionRequest(getArgs().action, uri, getArgs().pack, null, null)
        findNavController().navigate(request)
    }

    /**
     * Writes the bitmap as a uniquely named TEMP_*.png in cache/images, creating the folder if
     * needed. It returns a content URI under the "stickers.lol.provider" authority, which must
     * match a FileProvider declared for the app. PNG is lossless, so the quality value 100 has no
     * effect.
     */
    fun saveBitmapToUri(param: Bitmap): Uri? {
        var stream: FileOutputStream? = null
        try {
            val cacheDir = File(requireActivity().cacheDir, "images")
            cacheDir.mkdirs()
            val tempFile = File.createTempFile("TEMP_", ".png", cacheDir)
            stream = FileOutputStream(tempFile)
            param.compress(Bitmap.CompressFormat.PNG, 100, stream)
            stream.flush()
            stream.close()
            return FileProvider.getUriForFile(requireContext(), "stickers.lol.provider", tempFile)
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
            System.gc()
        } finally {
            // The finally block closes the stream on every path, including an early failure, and
            // ignores any error from closing.
            try {
                stream?.close()
            } catch (e: Exception) {
            }
        }
        // Reached only after an exception or OutOfMemoryError; callers must handle a null URI.
        return null
    }
}
