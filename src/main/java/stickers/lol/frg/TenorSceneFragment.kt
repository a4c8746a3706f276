/*
 * Takes a Tenor GIF from the navigation arguments, downloads it through Glide, decodes every frame
 * into a bitmap and lets the user scrub those frames with a slider. The init block queues the load
 * so that it runs once the fragment reaches CREATED. testGif shows a progress dialog, decodes the
 * file and fills gifFrames on the main thread. It then sizes the slider and shows the first frame
 * when a view exists. onViewCreated wires the buttons and slider and reapplies frames already
 * loaded. Failures close the dialog, show a toast-style dialog and pop the back stack.
 */
package stickers.lol.frg

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavArgsLazy
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.facebook.animated.gif.GifImage
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.slider.Slider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import stickers.lol.R
import stickers.lol.async.DismissDialogTimer
import stickers.lol.async.TenorSceneFragmentArgs
import stickers.lol.async.TenorSliderListener
import stickers.lol.data.TenorMediaContainer
import databinding.FragmentTenorSceneBinding
import com.facebook.imagepipeline.common.ImageDecodeOptions
import stickers.lol.async.tenorSceneSaveCoroutine
import java.io.FileInputStream
import java.nio.ByteBuffer

class TenorSceneFragment : Fragment() {
    /**
     * Arguments are parsed on the first read of value. Null arguments throw IllegalStateException,
     * which the catch in init turns into a back navigation.
     */
    private val viewModelDelegate: NavArgsLazy<TenorSceneFragmentArgs> = NavArgsLazy(
        TenorSceneFragmentArgs::class
    ) { this.arguments ?: throw IllegalStateException("Fragment $this has null arguments") }

    /**
     * Non-null only between onCreateView and onDestroyView. Background code checks it before
     * touching views, so nulling it turns those UI updates into no-ops.
     */
    @JvmField
    var binding: FragmentTenorSceneBinding? = null

    private var progressDialog: AlertDialog? = null

    /**
     * Holds one bitmap per decoded frame, in frame order, and is only appended to on the main
     * thread. Because it lives on the fragment rather than the view, it survives view recreation.
     */
    @JvmField
    val gifFrames = ArrayList<Bitmap>()

    init {
        // The call in init registers the block during construction; it suspends until the
        // lifecycle is at least CREATED.
        lifecycleScope.launchWhenCreated {
            withContext(Dispatchers.IO) {
                try {
                    val media = viewModelDelegate.value.st

                    testGif(media)
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        findNavController().popBackStack()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Lets this fragment contribute menu items, which appear in the toolbar installed as the
        // action bar in onCreateView.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_tenor_scene, container, false)

        // Each required child is looked up in turn; the first missing one is reported below
        var missingId = R.id.cancel_button
        val cancelButton = ViewBindings.findChildViewById<MaterialButton>(view, missingId)
        if (cancelButton != null) {
            missingId = R.id.imageView6
            val imageView = ViewBindings.findChildViewById<ImageView>(view, missingId)
            if (imageView != null) {
                missingId = R.id.progressBar4
                if (ViewBindings.findChildViewById<ProgressBar>(view, missingId) != null) {
                    missingId = R.id.sceneSeekBar
                    val slider = ViewBindings.findChildViewById<Slider>(view, missingId)
                    if (slider != null) {
                        missingId = R.id.sceneToolbar
                        val toolbar = ViewBindings.findChildViewById<Toolbar>(view, missingId)
                        if (toolbar != null) {
                            missingId = R.id.select_button
                            val selectButton = ViewBindings.findChildViewById<MaterialButton>(view, missingId)
                            if (selectButton != null) {
                                missingId = R.id.textView7
                                if (ViewBindings.findChildViewById<TextView>(view, missingId) != null) {
                                    // progressBar4 and textView7 are only checked for presence;
                                    // the binding is built from the other six views.
                                    val fragmentBinding = FragmentTenorSceneBinding(
                                        view as ConstraintLayout, cancelButton, imageView,
                                        slider, toolbar, selectButton
                                    )
                                    binding = fragmentBinding

                                    (activity as AppCompatActivity).setSupportActionBar(fragmentBinding.sceneToolbar)

                                    return fragmentBinding.root
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if select_button is absent, missingId still holds R.id.select_button, so
        // the message names that resource.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroy() {
        // The loading dialog is closed along with the fragment.
        progressDialog?.dismiss()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Coroutines still decoding frames see null here and skip their slider and image updates.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Pops everything above tenorResultFragment and leaves that destination on the stack,
        // since inclusive is false.
        binding!!.cancelButton.setOnClickListener {
            Navigation.findNavController(it).popBackStack(
                R.id.tenorResultFragment, false
            )
        }

        binding!!.selectButton.setOnClickListener {
            // The frame on the slider goes to the editor.
            lifecycleScope.launch(Dispatchers.IO) { tenorSceneSaveCoroutine() }
        }

        // The listener is given the fragment itself rather than a copy of the frames.
        binding!!.sceneSeekBar.addOnChangeListener(TenorSliderListener(this))

        // A recreated view gets the slider range and first frame of frames loaded earlier.
        if (gifFrames.isNotEmpty()) {
            // valueTo equals the frame count, so 12 frames give valueTo 12. The value is set to 1
            // together with showing gifFrames[0].
            binding!!.sceneSeekBar.valueTo = gifFrames.size.toFloat()
            binding!!.sceneSeekBar.value = 1f
            binding!!.sceneImage.setImageBitmap(gifFrames[0])
        }
    }

    /**
     * Download and decoding run inside runCatching, so any failure there yields null and takes the
     * else branch below.
     */
    suspend fun testGif(container: TenorMediaContainer) {
        withContext(Dispatchers.Main) {
            showProgressDialog(this@TenorSceneFragment)
        }

        val image = withContext(Dispatchers.IO) {
            runCatching {
                // get() blocks until Glide has the file on disk, which is why this runs on the IO
                // dispatcher.
                val file = Glide.with(this@TenorSceneFragment)
                    .downloadOnly()
                    .load(container.gif.url)
                    .submit()
                    .get()
                val array = FileInputStream(file).use { it.readBytes() }
                // put leaves the position at the end of the data, and rewind resets it to 0 so the
                // decoder reads all bytes.
                val buffer = ByteBuffer.allocateDirect(array.size).apply { put(array); rewind() }

                GifImage.createFromByteBuffer(buffer, ImageDecodeOptions.defaults())
            }.getOrNull()
        }

        if (image != null) {
            // The decoding job below disposes the GifImage in invokeOnCompletion, which runs
            // whether the loop finishes, throws or is cancelled.
            val frameCount = image.frameCount
            val self = this@TenorSceneFragment

            // Frames are decoded on the default dispatcher within lifecycleScope, which is cancelled
            // when the fragment is destroyed, so frame decoding stops with it.
            lifecycleScope.launch(Dispatchers.Default) {
                // Each frame gets a full-size ARGB_8888 bitmap at 4 bytes per pixel. For example,
                // 100 frames of 480x270 take 100 × 480 × 270 × 4 = 51,840,000 bytes.
                for (i in 0..<frameCount) {
                    val frame = image.getFrame(i)
                    val bitmap = Bitmap.createBitmap(
                        image.width, image.height, Bitmap.Config.ARGB_8888
                    )
                    frame.renderFrame(image.width, image.height, bitmap)
                    // Disposing the frame right after rendering frees it before the next one is
                    // read.
                    frame.dispose()
                    withContext(Dispatchers.Main) { gifFrames.add(bitmap) }
                }
                // The list is empty here only when the GIF reports zero frames.
                if (gifFrames.isEmpty()) {
                    withContext(Dispatchers.Main) {
                        dismissProgressDialog(self)
                        showFailedToast(self)
                        self.findNavController().popBackStack()
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        // If the view was destroyed, the frames stay in gifFrames for
                        // onViewCreated to reapply. Dismissal is skipped too, leaving the dialog
                        // to onDestroy.
                        binding?.apply {
                            sceneSeekBar.valueTo = gifFrames.size.toFloat()
                            sceneSeekBar.value = 1f
                            if (gifFrames.isNotEmpty()) {
                                sceneImage.setImageBitmap(gifFrames[0])
                            }
                            dismissProgressDialog(self)
                        }
                    }
                }
            }.invokeOnCompletion { image.dispose() }
        } else {
            // Navigation pops first. The dialog and toast are handled only if the view still
            // exists, and runCatching drops errors such as a missing context.
            withContext(Dispatchers.Main) {
                findNavController().popBackStack()
                runCatching {
                    if (binding != null) {
                        dismissProgressDialog(this@TenorSceneFragment)
                        showFailedToast(this@TenorSceneFragment)
                    }
                }
            }
        }
    }

    companion object {
        const val INITIAL_INDEX = 0

        /**
         * The dialog is built once and reused on later calls. It cannot be cancelled, does not dim
         * the screen and is sized square to progress_size. Nothing is shown while there is no view
         * or context.
         */
        internal fun showProgressDialog(self: TenorSceneFragment) {
            val context = self.context
            if (self.binding != null && context != null) {
                if (self.progressDialog == null) {
                    val alertDialogBuilder = MaterialAlertDialogBuilder(context, 0)
                    val cancellable = LayoutInflater.from(context)
                        .inflate(R.layout.progress_dialog, null)
                    alertDialogBuilder.setCancelable(false)
                    alertDialogBuilder.setView(cancellable)
                    self.progressDialog = alertDialogBuilder.create()
                    self.progressDialog!!.window
                        ?.setBackgroundDrawableResource(R.drawable.toast_shape3)
                    self.progressDialog!!.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                    val size = self.resources.getDimensionPixelSize(R.dimen.progress_size)
                    self.progressDialog!!.window?.setLayout(size, size)
                }
                self.progressDialog!!.show()
            }
        }

        /**
         * Dismisses only while a view exists; any exception from dismiss is swallowed.
         */
        internal fun dismissProgressDialog(self: TenorSceneFragment) {
            runCatching {
                if (self.binding != null) {
                    self.progressDialog?.dismiss()
                }
            }
        }

        private fun showFailedToast(self: TenorSceneFragment) {
            // requireContext throws if the fragment is no longer attached.
            val alertDialog = MaterialAlertDialogBuilder(self.requireContext(), 0).create()
            alertDialog.window?.setBackgroundDrawableResource(R.drawable.toast_shape5)
            alertDialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            val toastView = self.layoutInflater.inflate(R.layout.toast_dialog, null)
            toastView.findViewById<TextView>(R.id.t2).setText(R.string.toast_failed)
            alertDialog.setView(toastView)
            alertDialog.setCancelable(true)
            alertDialog.show()

            // The timer is given 2500 ms and the dialog to close.
            DismissDialogTimer(2500L, alertDialog).start()
        }
    }
}
