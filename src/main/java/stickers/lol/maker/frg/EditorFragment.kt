/*
 * Hosts the sticker editor screen. It inflates the layout, builds the view binding by hand,
 * creates a PhotoEditor over the editing canvas, and wires the bottom bar, draw, background,
 * border and sticker panels. Panels are opened and closed by toggling visibility, with
 * hideBottomBar and showBottomBar bracketing them. The back-press callback closes the topmost open
 * panel before it offers to discard. Images arrive from navigation arguments, the gallery or the
 * camera, and a saved text draft is rebuilt into a style and handed to the add-text screen.
 * Companion helpers pad a bitmap with a tinted rim and encode a size-limited WebP sticker file.
 */
package stickers.lol.maker.frg

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.ObjectAnimator
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnticipateOvershootInterpolator
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2

import adapters.BorderPagerAdapter
import adapters.DrawPagerAdapter
import adapters.EditorDrawPagerAdapter
import adapters.EditorPagerAdapter
import adapters.FontStyleCatalog
import adapters.StickerPagerAdapter

import analytics.Analytics

import app.editor.callbacks.ActionEditorFragmentToAddTextFragment
import app.editor.callbacks.BitmapReadyHandler
import app.editor.callbacks.BrushColorListener
import app.editor.callbacks.CameraResultListener
import app.editor.callbacks.DrawStyleHandler
import app.editor.callbacks.EditorActionClickListener
import app.editor.callbacks.EditorColorListener
import app.editor.callbacks.EditorFragmentArgs
import app.editor.callbacks.EditorSelectedColorListener
import app.editor.callbacks.EmptyStateClickListener
import app.editor.callbacks.NoOpTabListener
import app.editor.callbacks.StickerLoader
import app.editor.callbacks.StorageLockClickListener
import app.editor.callbacks.TabClickListener
import app.editor.callbacks.TextColorListener
import app.editor.callbacks.TextEditActionHandler
import app.editor.callbacks.TextStyleApplier2
import app.editor.callbacks.UndoClickListener
import app.editor.callbacks.UndoRedoClickListener
import app.editor.callbacks.ViewResetAnimatorListener

import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import app.sticker.TakePhotoContract
import contracts.GalleryContract

import databinding.EditorBinding

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import photoeditor.PhotoEditor

import app.sticker.StickerPrefs

import app.ui.click.ClickDispatcher
import stickers.lol.R
import stickers.lol.async.FragmentClickListener
import stickers.lol.db.StickersAppDatabase
import stickers.lol.maker.models.ColorModel
import stickers.lol.maker.models.ColorType
import stickers.lol.maker.models.DrawStyleViewModel
import stickers.lol.maker.models.EditorTextStyle
import stickers.lol.maker.models.FontModel
import stickers.lol.maker.models.ScreenViewModel
import stickers.lol.maker.models.TextEditViewModel
import stickers.lol.maker.models.TextStyleViewModel
import stickers.lol.maker.models.ViewType
import stickers.lol.maker.photoeditor.BrushDrawingView
import stickers.lol.maker.photoeditor.PhotoEditorView
import stickers.lol.maker.views.ColorSeekBar
import stickers.lol.maker.views.DrawColorPreview
import stickers.lol.maker.views.DrawImageDraweeView
import stickers.lol.maker.views.DrawImageSizePreview

import util.DrawToolController
import utils.FileUtils

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import kotlin.math.max
import kotlin.math.roundToInt

class EditorFragment : Fragment() {

    /**
     * Holds the hand-built view binding. It is set at the end of onCreateView and cleared in
     * onDestroyView, so every binding!! in this class depends on being called while the view
     * exists.
     */
    @JvmField
    var binding: EditorBinding? = null
    /**
     * Adapter for bgPager, assigned in onViewCreated. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var stickerAdapter: StickerPagerAdapter
    /**
     * Replaced by a new instance on each setupBorderPager call, and read by zTabMediator to title
     * the tabs of pager.
     */
    lateinit var borderAdapter: BorderPagerAdapter
    lateinit var bgAdapter: EditorPagerAdapter
    /**
     * Adapter for borderPager, created in onViewCreated and read by stickerTabMediator for tab
     * titles.
     */
    lateinit var drawAdapter: DrawPagerAdapter
    /**
     * Each mediator field keeps the TabLayoutMediator currently attached to one pager, so the next
     * setup can detach it before attaching a new one. The field is null until the first setup, so
     * the first ?.detach() does nothing.
     */
    var zTabMediator: TabLayoutMediator? = null
    var bgTabMediator: TabLayoutMediator? = null
    var stickerTabMediator: TabLayoutMediator? = null
    var drawTabMediator: TabLayoutMediator? = null
    /** The stickers panel's mediator, rebuilt by StickerLoader. */
    var borderTabMediator: TabLayoutMediator? = null
    /**
     * Built in onViewCreated over photoEditorView and the brush view. Panel handlers use it with
     * ?., but padBitmapToSquare dereferences it with !!.
     */
    @JvmField
    var photoEditorHelper: PhotoEditor? = null
    var dialogHolder: AlertDialog? = null
    var backCallback: OnBackPressedCallback? = null
    /**
     * Adapter for drawPager, rebuilt by setupBgPager together with its size-preview listener.
     */
    lateinit var bgAdapterHelper: EditorDrawPagerAdapter
    @JvmField
    var lastActionTime = 0L


    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * Builds a square bitmap with a colored rim. A copy of the bitmap, scaled up by a margin,
         * is tinted with the editor's first color and drawn centered, and the untinted input is
         * drawn centered on top. For a 200x100 bitmap and a 16 px margin: maxSize is 216, the
         * tinted copy is 216x108, and the result is 216x216. The copy sits at (0, 54) and the
         * input at (8, 58), which leaves 8 px of rim at each end and 4 px above and below.
         */
        @JvmStatic
        fun EditorFragment.padBitmapToSquare(bitmap: Bitmap): Bitmap {
            val resources = resources
            val dimensionInPixel = resources.getDimensionPixelSize(R.dimen.activity_vertical_margin)

            val largest = max(bitmap.width, bitmap.height)
            val maxSize = largest + dimensionInPixel
            val multiX: Int
            val multiY: Int
            if (bitmap.width >= bitmap.height) {
                multiX = maxSize
                // The long side is divided by the aspect ratio, so the short side grows by the
                // same factor as the long one. A square input takes this branch and stays square.
                multiY = (maxSize / (bitmap.width / bitmap.height.toFloat())).roundToInt()
            } else {
                multiX = (maxSize / (bitmap.height / bitmap.width.toFloat())).roundToInt()
                multiY = maxSize
            }


            // With filter set to false the scaling is nearest-neighbour, so the tinted copy keeps
            // hard pixel edges.
            val resizedBitmap = Bitmap.createScaledBitmap(bitmap, multiX, multiY, false)

            // The canvas side equals the copy's longer side, which is maxSize, so the copy fills
            // one axis exactly.
            val fullMaxSize = resizedBitmap.width.coerceAtLeast(resizedBitmap.height)
            val scaleMaxSize = fullMaxSize * 1

            val retBitmap = Bitmap.createBitmap(scaleMaxSize, scaleMaxSize, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(retBitmap)


            // The enlarged copy is tinted with the editor's current color to form the outline
            val paint = Paint()
            // Requires photoEditorHelper to have been built in onViewCreated and its colorModel to
            // hold at least one entry. Only the first entry is used.
            val colorCode: Int = photoEditorHelper!!.colorModel.colors[0]
            // SRC_ATOP paints the color only where the copy is opaque, so the rim follows the
            // sticker's silhouette instead of filling the whole square.
            paint.colorFilter = PorterDuffColorFilter(colorCode, android.graphics.PorterDuff.Mode.SRC_ATOP)
            paint.isAntiAlias = true
            paint.isDither = true

            canvas.drawBitmap(
                resizedBitmap,
                ((retBitmap.width - resizedBitmap.width) / 2).toFloat(),
                ((retBitmap.height - resizedBitmap.height) / 2).toFloat(),
                paint
            )

            var faintPaint = Paint(Paint.FILTER_BITMAP_FLAG)

            // Drawn second so that the input covers the tinted copy everywhere except the margin
            // around it.
            canvas.drawBitmap(
                bitmap, ((retBitmap.width - bitmap.width) / 2).toFloat(),
                ((retBitmap.height - bitmap.height) / 2).toFloat(), faintPaint
            )

            return retBitmap
        }



        @JvmStatic
        fun EditorFragment.saveStickerFile(bitmap: Bitmap): File? {

            try {
                val width = bitmap.width
                val height = bitmap.height
                val maxSize = max(height, width)
                var stream = ByteArrayOutputStream()

                // ARGB_4444 stores 4 bits per channel, so the padded copy carries reduced color
                // depth into the written file.
                val pictureBitmap = Bitmap.createBitmap(maxSize, maxSize, Bitmap.Config.ARGB_4444) // this creates a MUTABLE bitmap
                val canvas = Canvas(pictureBitmap)

                canvas.drawBitmap(
                    bitmap,
                    ((maxSize - width) / 2).toFloat(),
                    ((maxSize - height) / 2).toFloat(),
                    null
                )
                // Always scaled to 512x512 whatever the source size, so small inputs are enlarged.
                // Scaling is nearest-neighbour because filter is false.
                val scaledBitmap = Bitmap.createScaledBitmap(
                    pictureBitmap,
                    512,
                    512,
                    false
                )
                // WebP quality value, starting at the maximum of 100.
                var scaledBitmapMB = 100
                scaledBitmap.compress(Bitmap.CompressFormat.WEBP, scaledBitmapMB, stream)
                // This is the encoded size in bytes, and it is compared against 102400 below.
                var imageSizeKb = (stream.toByteArray().size)


                // Lower the quality step by step until the file fits below the size limit
                while (imageSizeKb >= 102400 && scaledBitmapMB > 5) {
                    // Each pass re-encodes into a fresh stream with quality lowered by 5 (95, 90,
                    // … down to 5), which allows at most 19 retries. The loop ends as soon as the
                    // size drops below 102400 bytes or quality reaches 5.
                    stream.close()
                    stream = ByteArrayOutputStream()
                    scaledBitmapMB -= 5
                    scaledBitmap.compress(Bitmap.CompressFormat.WEBP, scaledBitmapMB, stream)
                    imageSizeKb = (stream.toByteArray().size)
                }


                // Both intermediates are recycled before the size check and are not touched again.
                // Each recycle has its own catch, so a failure in one does not skip the other.
                try {
                    pictureBitmap.recycle()
                } catch (e: Exception) {
                    try {
                        e.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                try {
                    scaledBitmap.recycle()
                } catch (e: Exception) {
                    e.printStackTrace()
                }



                // Reached when even quality 5 leaves 102400 bytes or more. No file is written in
                // that case.
                if (imageSizeKb >= 102400) {
                    stream.close()
                    return null
                }

                // Files go under cacheDir/images with a unique TEMP_ name from createTempFile, so
                // repeated saves never overwrite each other.
                val imagesFolder = File(activity?.cacheDir, "images")
                imagesFolder.mkdirs()
                val file = File.createTempFile("TEMP_", ".webp", imagesFolder)

                val fileOutputStream = FileOutputStream(file)
                // The whole encoded buffer is written in one call, and use closes the stream once
                // the write returns.
                fileOutputStream.use { it.write(stream.toByteArray()) }
                try {
                    fileOutputStream.close()
                    stream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                return file
            } catch (e: Exception) {
                // OutOfMemoryError is not an Exception, so it needs its own catch to reach the
                // null return. Both paths hint a GC first.
                System.gc()
                e.printStackTrace()
            } catch (e: OutOfMemoryError) {
                System.gc()
                e.printStackTrace()
            }
            return null

        }

        @JvmStatic
        fun EditorFragment.showEditorPanel() {
            hideBottomBar()
            if (binding!!.textEditor.visibility != View.VISIBLE) {
                setupBorderPager()
            }
            binding!!.textEditor.visibility = View.VISIBLE
        }
    }


    /**
     * Registered from the constructor but deferred until the fragment reaches STARTED. By then the
     * view exists, so viewLifecycleOwner can be read without throwing. BitmapReadyHandler then
     * receives each bitmap posted to screenViewModel.screenshot.
     */
    init {
        lifecycleScope.launchWhenStarted {
            screenViewModel.screenshot.observe(viewLifecycleOwner, BitmapReadyHandler(this@EditorFragment))
        }
    }

    /**
     * navArgs, viewModels and activityViewModels are lazy delegates, resolved on first access
     * after the fragment is attached. The activity-scoped models are shared with other fragments
     * of the same activity, while screenViewModel belongs to this fragment alone.
     */
    val editorArgs: EditorFragmentArgs by navArgs()
    val textEditViewModel: TextEditViewModel by activityViewModels()
    val screenViewModel: ScreenViewModel by viewModels()
    val textStyleViewModel: TextStyleViewModel by activityViewModels()
    val drawStyleViewModel: DrawStyleViewModel by activityViewModels()

    /**
     * From API 33 (TIRAMISU) on, image access uses READ_MEDIA_IMAGES instead of
     * READ_EXTERNAL_STORAGE, so the permission name is chosen by SDK level.
     */
    val STORAGE_PERMISSION = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        Manifest.permission.READ_MEDIA_IMAGES
    } else {
        Manifest.permission.READ_EXTERNAL_STORAGE
    }

    /**
     * Result launchers have to be registered before the fragment is created, which is why they are
     * property initializers. A null uri means nothing was picked and is ignored. Decoding runs on
     * Dispatchers.IO in the view's lifecycle scope, so it is cancelled if the view is destroyed
     * first.
     */
    val galleryLauncher = registerForActivityResult(GalleryContract()) { uri ->
        // The picked image is copied and added to the editor as a photo sticker.
        if (uri != null) viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) { imageDecodeCoroutine1(uri) }
    }

    /**
     * Lazy because requireContext() throws before the fragment is attached. The database is looked
     * up on first use.
     */
    val database by lazy { StickersAppDatabase.provider.getDatabase(requireContext()) }

    /**
     * The second element of the result pair is decoded only when the first element is true, in the
     * same way as a gallery pick.
     */
    val cameraLauncher = registerForActivityResult(TakePhotoContract()) { result ->
        if (result.first) viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) { imageDecodeCoroutine1(result.second) }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Required for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true)
        activity?.let {
            // The callback is tied to this fragment's lifecycle, so it is enabled only while the
            // fragment is started, which is after onCreateView has set binding. Branches are
            // checked in order: each press closes the draw panel first, then the stickers view,
            // then the background panel, then textEditor. Only when none of these is open does
            // back ask to discard.
            backCallback = it.onBackPressedDispatcher.addCallback(this) {
                when {
                    binding!!.drawView.isVisible -> closeDrawMode()
                    binding!!.stickersView.isVisible -> {
                        hideTextEditor()
                        photoEditorHelper?.resetControls()
                    }
                    binding!!.backgroundView.isVisible -> {
                        showBottomBar()
                        binding!!.backgroundView.isVisible = false
                    }
                    binding!!.textEditor.isVisible -> {
                        showBottomBar()
                        hideStickerPanel()
                        photoEditorHelper?.resetControls()
                    }
                    else -> showDiscardDialog()
                }
            }
        }

    }


    /**
     * Inflates pack_details_menu. onOptionsItemSelected passes every item on to the base class.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.pack_details_menu, menu)
    }

    /**
     * Builds EditorBinding by hand. Every lookup must succeed, including the lookups of views that
     * are not passed into EditorBinding, so removing any of these ids from fragment_editor makes
     * onCreateView throw.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.fragment_editor, container, false)

        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.add_border_btn
        // The labelled do-while(false) body runs once and gives break@bind a target. Each ?:
        // break@bind jumps straight to the throw, with missingId still holding the id whose lookup
        // returned null.
        bind@ do {
            val add_border_btn = view.findViewById<MaterialButton>(R.id.add_border_btn) ?: break@bind
            missingId = R.id.add_photo_btn
            val add_photo_btn = view.findViewById<MaterialButton>(R.id.add_photo_btn) ?: break@bind
            missingId = R.id.add_photo_btn2
            val add_photo_btn2 = view.findViewById<MaterialButton>(R.id.add_photo_btn2) ?: break@bind
            missingId = R.id.adss
            val adss = view.findViewById<LinearLayout>(R.id.adss) ?: break@bind
            missingId = R.id.backgroundView
            val backgroundView = view.findViewById<ConstraintLayout>(R.id.backgroundView) ?: break@bind
            missingId = R.id.bg_line
            val bg_line = view.findViewById<View>(R.id.bg_line) ?: break@bind
            missingId = R.id.bgPager
            val bgPager = view.findViewById<ViewPager2>(R.id.bgPager) ?: break@bind
            missingId = R.id.bg_tab_layout
            val bg_tab_layout = view.findViewById<TabLayout>(R.id.bg_tab_layout) ?: break@bind
            missingId = R.id.border_line
            val border_line = view.findViewById<View>(R.id.border_line) ?: break@bind
            missingId = R.id.borderPager
            val borderPager = view.findViewById<ViewPager2>(R.id.borderPager) ?: break@bind
            missingId = R.id.border_tab_layout
            val border_tab_layout = view.findViewById<TabLayout>(R.id.border_tab_layout) ?: break@bind
            missingId = R.id.borderView
            val borderView = view.findViewById<ConstraintLayout>(R.id.borderView) ?: break@bind
            missingId = R.id.bottom_center_image
            val bottom_center_image = view.findViewById<ImageView>(R.id.bottom_center_image) ?: break@bind
            missingId = R.id.brush
            val brush = view.findViewById<BrushDrawingView>(R.id.brush) ?: break@bind
            missingId = R.id.closeBackgroundBtn
            val closeBackgroundBtn = view.findViewById<ImageView>(R.id.closeBackgroundBtn) ?: break@bind
            missingId = R.id.closeBorderBtn
            val closeBorderBtn = view.findViewById<ImageView>(R.id.closeBorderBtn) ?: break@bind
            missingId = R.id.closeBtn
            val closeBtn = view.findViewById<ImageView>(R.id.closeBtn) ?: break@bind
            missingId = R.id.closeDrawBtn
            val closeDrawBtn = view.findViewById<ImageView>(R.id.closeDrawBtn) ?: break@bind
            missingId = R.id.closeStickersBtn
            val closeStickersBtn = view.findViewById<ImageView>(R.id.closeStickersBtn) ?: break@bind
            missingId = R.id.color_preview
            val color_preview = view.findViewById<DrawColorPreview>(R.id.color_preview) ?: break@bind
            missingId = R.id.color_seek_bar2
            val color_seek_bar2 = view.findViewById<ColorSeekBar>(R.id.color_seek_bar2) ?: break@bind
            missingId = R.id.done_draw_btn
            val done_draw_btn = view.findViewById<ImageView>(R.id.done_draw_btn) ?: break@bind
            missingId = R.id.dr_line
            val dr_line = view.findViewById<View>(R.id.dr_line) ?: break@bind
            missingId = R.id.drawPager
            val drawPager = view.findViewById<ViewPager2>(R.id.drawPager) ?: break@bind
            missingId = R.id.draw_tab_layout
            val draw_tab_layout = view.findViewById<TabLayout>(R.id.draw_tab_layout) ?: break@bind
            missingId = R.id.drawToolbar
            val drawToolbar = view.findViewById<ConstraintLayout>(R.id.drawToolbar) ?: break@bind
            missingId = R.id.drawView
            val drawView = view.findViewById<ConstraintLayout>(R.id.drawView) ?: break@bind
            missingId = R.id.ed_btn_draw
            val ed_btn_draw = view.findViewById<MaterialButton>(R.id.ed_btn_draw) ?: break@bind
            missingId = R.id.ed_btn_emoji
            val ed_btn_emoji = view.findViewById<MaterialButton>(R.id.ed_btn_emoji) ?: break@bind
            missingId = R.id.ed_btn_text
            val ed_btn_text = view.findViewById<MaterialButton>(R.id.ed_btn_text) ?: break@bind
            missingId = R.id.editor_back
            val editor_back = view.findViewById<MaterialButton>(R.id.editor_back) ?: break@bind
            missingId = R.id.editorButtons
            val editorButtons = view.findViewById<HorizontalScrollView>(R.id.editorButtons) ?: break@bind
            missingId = R.id.end_center_image
            val end_center_image = view.findViewById<ImageView>(R.id.end_center_image) ?: break@bind
            missingId = R.id.guideline4
            val guideline4 = view.findViewById<Guideline>(R.id.guideline4) ?: break@bind
            missingId = R.id.guideline40
            val guideline40 = view.findViewById<Guideline>(R.id.guideline40) ?: break@bind
            missingId = R.id.guideline_50
            val guideline_50 = view.findViewById<Guideline>(R.id.guideline_50) ?: break@bind
            missingId = R.id.guideline_500
            val guideline_500 = view.findViewById<Guideline>(R.id.guideline_500) ?: break@bind
            missingId = R.id.guideline_5550
            val guideline_5550 = view.findViewById<Guideline>(R.id.guideline_5550) ?: break@bind
            missingId = R.id.line
            val line = view.findViewById<View>(R.id.line) ?: break@bind
            missingId = R.id.lockMove
            val lockMove = view.findViewById<ImageView>(R.id.lockMove) ?: break@bind
            missingId = R.id.pager
            val pager = view.findViewById<ViewPager2>(R.id.pager) ?: break@bind
            missingId = R.id.photoEditorView
            val photoEditorView = view.findViewById<PhotoEditorView>(R.id.photoEditorView) ?: break@bind
            missingId = R.id.photoEditorView2
            val photoEditorView2 = view.findViewById<ImageView>(R.id.photoEditorView2) ?: break@bind
            missingId = R.id.redoButton
            val redoButton = view.findViewById<MaterialButton>(R.id.redoButton) ?: break@bind
            missingId = R.id.redoDrawButton
            val redoDrawButton = view.findViewById<MaterialButton>(R.id.redoDrawButton) ?: break@bind
            missingId = R.id.save_button
            val save_button = view.findViewById<MaterialButton>(R.id.save_button) ?: break@bind
            missingId = R.id.showKeyboard
            val showKeyboard = view.findViewById<ImageView>(R.id.showKeyboard) ?: break@bind
            missingId = R.id.size_image_preview
            val size_image_preview = view.findViewById<DrawImageSizePreview>(R.id.size_image_preview) ?: break@bind
            missingId = R.id.ss_scroll
            val ss_scroll = view.findViewById<HorizontalScrollView>(R.id.ss_scroll) ?: break@bind
            missingId = R.id.start_center_image
            val start_center_image = view.findViewById<ImageView>(R.id.start_center_image) ?: break@bind
            missingId = R.id.stickers_line
            val stickers_line = view.findViewById<View>(R.id.stickers_line) ?: break@bind
            missingId = R.id.stickersPager
            val stickersPager = view.findViewById<ViewPager2>(R.id.stickersPager) ?: break@bind
            missingId = R.id.stickers_tab_layout
            val stickers_tab_layout = view.findViewById<TabLayout>(R.id.stickers_tab_layout) ?: break@bind
            missingId = R.id.stickers_tab_layout2
            val stickers_tab_layout2 = view.findViewById<MaterialButtonToggleGroup>(R.id.stickers_tab_layout2) ?: break@bind
            missingId = R.id.stickersView
            val stickersView = view.findViewById<ConstraintLayout>(R.id.stickersView) ?: break@bind
            missingId = R.id.tab_layout
            val tab_layout = view.findViewById<TabLayout>(R.id.tab_layout) ?: break@bind
            missingId = R.id.textEditor
            val textEditor = view.findViewById<ConstraintLayout>(R.id.textEditor) ?: break@bind
            missingId = R.id.toolbar
            val toolbar = view.findViewById<ConstraintLayout>(R.id.toolbar) ?: break@bind
            missingId = R.id.top_center_image
            val top_center_image = view.findViewById<ImageView>(R.id.top_center_image) ?: break@bind
            missingId = R.id.undoButton
            val undoButton = view.findViewById<MaterialButton>(R.id.undoButton) ?: break@bind
            missingId = R.id.undoDrawButton
            val undoDrawButton = view.findViewById<MaterialButton>(R.id.undoDrawButton) ?: break@bind
            // Store reference to the root ConstraintLayout
            val rootLayout = view as ConstraintLayout
            // Arguments are positional and must follow EditorBinding's constructor order. The cast
            // just above requires fragment_editor's root to be a ConstraintLayout; otherwise it
            // throws ClassCastException.
            val result = EditorBinding(
                rootLayout,
                add_border_btn, add_photo_btn, add_photo_btn2, backgroundView,
                bg_line, bgPager, bg_tab_layout, border_line, borderPager, border_tab_layout,
                borderView, brush, closeBackgroundBtn,
                closeBorderBtn, closeBtn, closeStickersBtn,
                color_preview, color_seek_bar2, done_draw_btn, dr_line, drawPager,
                draw_tab_layout, drawView, ed_btn_draw, ed_btn_emoji,
                ed_btn_text, editor_back, editorButtons,
                line, lockMove, pager, photoEditorView,
                redoButton, save_button, showKeyboard, size_image_preview,
                ss_scroll, stickers_line, stickersPager,
                stickers_tab_layout, stickers_tab_layout2, stickersView, tab_layout,
                textEditor, toolbar, undoButton
            )


            // binding is assigned only after every lookup has succeeded, so a failed inflate never
            // leaves a partial binding.
            binding = result
            return rootLayout
        } while (false)
        // getResourceName turns missingId into its package:type/name form for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }


    /**
     * Releases the view hierarchy. From here until the next onCreateView, every binding!! throws
     * NullPointerException.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }

    /**
     * Wiring order matters. Selection flags are set first. PhotoEditor is then built over
     * photoEditorView with brush drawing enabled, before any listener that reads
     * photoEditorHelper. Next come the three pagers, the view-model observers and the click
     * handlers, and last the content named by the navigation arguments is loaded.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.addPhotoBtn.isSelected = true
        binding!!.edBtnDraw.isSelected = true
        binding!!.edBtnEmoji.isSelected = true
        binding!!.edBtnText.isSelected = true
        binding!!.addBorderBtn.isSelected = true


        binding!!.editorBack.setOnClickListener(EditorActionClickListener(this, 0))

        val builder = PhotoEditor.Builder(binding!!.photoEditorView, context)
        builder.brushEnabled = true
        builder.brushDrawingView = binding!!.brush
        photoEditorHelper = PhotoEditor(builder)
        binding!!.lockMove.setOnClickListener(StorageLockClickListener(this, 1))
        photoEditorHelper!!.listener = TextColorListener(this)
        setupBorderPager()
        binding!!.showKeyboard.setOnClickListener(EditorActionClickListener(this, 1))
        binding!!.closeBtn.setOnClickListener(UndoRedoClickListener(this, 1))

        binding!!.tabLayout.addOnTabSelectedListener(NoOpTabListener())
        textStyleViewModel.selectedItem.observe(viewLifecycleOwner, TextStyleApplier2(this))
        binding!!.doneDrawBtn.setOnClickListener(EditorActionClickListener(this, 2))
        binding!!.colorSeekBar2.setOnColorChangeListener(BrushColorListener(this))
        // Called before observe, so DrawStyleHandler's first delivery is whatever selectItem(null)
        // leaves in the activity-scoped model, not a selection kept from elsewhere.
        drawStyleViewModel.selectItem(null)
        drawStyleViewModel.selectedItem.observe(viewLifecycleOwner, DrawStyleHandler(this))
        binding!!.closeBackgroundBtn.setOnClickListener(TabClickListener(this, 1))
        stickerAdapter = StickerPagerAdapter(this)
        stickerAdapter.listener = EditorColorListener(this)
        // Each pager is set up with the same sequence: set the adapter, clear leftover tabs,
        // detach the old mediator so it stops filling tabs, then attach a new one that titles tabs
        // from the adapter.
        binding!!.bgPager.adapter = stickerAdapter
        binding!!.bgTabLayout.removeAllTabs()
        bgTabMediator?.detach()
        bgTabMediator = TabLayoutMediator(binding!!.bgTabLayout, binding!!.bgPager) { tab, position -> tab.text = stickerAdapter.getTitle(position) }.apply { attach() }
        binding!!.closeBorderBtn.setOnClickListener(EmptyStateClickListener(this, 1))
        drawAdapter = DrawPagerAdapter(this)
        drawAdapter.listener = EditorSelectedColorListener(this)
        // borderPager is paired with DrawPagerAdapter, and its mediator is kept in
        // stickerTabMediator, not borderTabMediator.
        binding!!.borderPager.adapter = drawAdapter
        binding!!.borderTabLayout.removeAllTabs()
        stickerTabMediator?.detach()
        stickerTabMediator = TabLayoutMediator(binding!!.borderTabLayout, binding!!.borderPager) { tab, position -> tab.text = drawAdapter.getTitle(position) }.apply { attach() }
        setupBgPager()
        binding!!.closeStickersBtn.setOnClickListener(UndoClickListener(this, 1))
        // Runs StickerLoader off the main thread in the view's lifecycle scope, so it is cancelled
        // if the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) { StickerLoader().load(this@EditorFragment) }
        textEditViewModel.action.observe(viewLifecycleOwner, TextEditActionHandler(this))
        binding!!.edBtnText.isSelected = true
        binding!!.addPhotoBtn.isSelected = true
        binding!!.addPhotoBtn2.isSelected = true
        binding!!.edBtnEmoji.isSelected = true
        binding!!.edBtnDraw.isSelected = true

        binding!!.undoButton.isEnabled = false
        binding!!.redoButton.isEnabled = false
        // Animates editorButtons' scrollX from 1000 back to 0 over 1000 ms. The scroll view clamps
        // 1000 to its real scroll range, so a shorter row starts from its far end.
        ObjectAnimator.ofInt(binding!!.editorButtons, "scrollX", 1000, 0).apply {
            duration = 1000
            start()
        }

        binding!!.undoButton.setOnClickListener(UndoRedoClickListener(this, 0))
        binding!!.redoButton.setOnClickListener(UndoClickListener(this, 0))

        binding!!.edBtnEmoji.setOnClickListener(ClickDispatcher(this, 13))
        // Results that another fragment posts under the "settings_tag" key go to
        // CameraResultListener, delivered while this fragment is at least started.
        setFragmentResultListener("settings_tag", CameraResultListener(this))

        binding!!.addPhotoBtn2.setOnClickListener(StorageLockClickListener(this, 0))

        binding!!.saveButton.setOnClickListener(EmptyStateClickListener(this, 0))

        // The background panel opened here is closed by the back callback's backgroundView branch,
        // which restores the bottom bar.
        binding!!.addPhotoBtn.setOnClickListener {
            // Opens the background panel in place of the bottom bar.
            photoEditorHelper?.hideEditingControls()
            hideBottomBar()
            binding!!.backgroundView.visibility = View.VISIBLE
        }
        binding!!.addBorderBtn.setOnClickListener(TabClickListener(this, 0))

        binding!!.edBtnDraw.setOnClickListener {
            // The inverse of closeDrawMode: the draw panel replaces the bottom bar and touches draw.
            hideBottomBar()
            binding!!.drawView.visibility = View.VISIBLE
            binding!!.doneDrawBtn.visibility = View.VISIBLE
            binding!!.editorBack.visibility = View.GONE
            binding!!.saveButton.visibility = View.GONE
            resetColorBarPosition()
            binding!!.lockMove.visibility = View.GONE
            photoEditorHelper?.hideEditingControls()
            photoEditorHelper?.brushDrawingView?.setBrushDrawingMode(true)
            photoEditorHelper?.setChildrenEnabled(true)
        }

        binding!!.edBtnText.setOnClickListener(FragmentClickListener(this, 12))

        // Branches on the ordinal of the navigation action. 22 adds the file at default size; 23,
        // 24 and 26 add it at its decoded dimensions; 25 loads st's file and relabels the save
        // button; any other value adds nothing. Because an ordinal is the enum constant's
        // position, reordering that enum changes which branch runs.
        when (editorArgs.action.ordinal) {
            22 -> {
                editorArgs.fileUri?.let { photoEditorHelper?.addDefaultSizeImage(it) }
            }
            23, 24, 26 -> {
                val imageUri = editorArgs.fileUri
                if (imageUri != null) {
                    activity?.let {
                        try {
                            // addImage receives the decoded outWidth and outHeight to size the new
                            // view. A throw here falls to the catch below instead of adding
                            // anything.
                            val decodeAdjusted = FileUtils.decodeImageBounds(it.contentResolver, imageUri)
                            photoEditorHelper?.addImage(imageUri, decodeAdjusted.outWidth, decodeAdjusted.outHeight)
                        } catch (e: Exception) {
                            val errorMessage = "decodeImageForOption " + imageUri
                            // Each Analytics call has its own catch, so a failure in logging
                            // cannot stop the exception record or the toast.
                            try {
                                Analytics.getInstance().log(errorMessage)
                            } catch (e2: Exception) {
                                e2.printStackTrace()
                            }
                            try {
                                Analytics.getInstance().recordException(e)
                            } catch (e2: Exception) {
                                e2.printStackTrace()
                            }
                            context?.let { toastContext ->
                                StickerPrefs.showShortToast(toastContext, R.string.toast_failed)
                            }
                        }
                    }
                }
            }
            25 -> {
                // st must be non-null for this ordinal, because !! throws otherwise.
                photoEditorHelper?.addDefaultSizeImage(Uri.parse(editorArgs.st!!.fileUri))
                binding!!.saveButton.setText(R.string.editor_save)
            }
            else -> {

            }
        }
        // A textSticker argument locks the current image view by disabling it and shows the closed
        // lock icon. Without one, the view stays enabled and the open lock is shown.
        photoEditorHelper?.let {
            val locked = editorArgs.textSticker != null
            it.currentImageView?.isEnabled = !locked
        }

        if (editorArgs.textSticker == null) {
            binding!!.lockMove.setImageResource(R.drawable.lock_open_variant)
        } else {
            binding!!.lockMove.setImageResource(R.drawable.lock)
        }

        if (editorArgs.textSticker != null) {
            // The add-text action used below starts from the editor destination. When the editor
            // is no longer the current destination, the back stack is popped instead of
            // navigating.
            val currentDestination = findNavController().currentDestination
            if (!(currentDestination != null && currentDestination.id == R.id.editorFragment)) {
                // Leave when the editor is no longer the current destination
                findNavController().popBackStack()
            } else {
                val draftResult = editorArgs.textSticker
                val size = FileUtils.getImageMaxSize()
                if (draftResult != null) {
                    // A draft with any id other than "0" is rebuilt into a style before moving to
                    // the add-text screen. Id "0" skips straight to navigating with a null style.
                    if (draftResult.id != "0") {
                        val style = EditorTextStyle()
                        style.setShadowStyle(
                            draftResult.textType, requireContext()
                        )
                        // Only the first textList entry is used, and a null list gives null text.
                        // Each stored backslash followed by n becomes a real line separator, so
                        // Hi\nthere is shown on two lines.
                        val text = draftResult.textList?.get(0)?.replace("\\n", System.getProperty("line.separator")!!)
                        style.setText(text)

                        // One color gives a solid ColorModel. Two or more give a horizontal
                        // gradient of the first two, and any further entries are ignored.
                        // fontColors must be non-null, and each entry must be a string
                        // Color.parseColor accepts, such as #RRGGBB.
                        if (draftResult.fontColors!!.isNotEmpty()) {
                            var colorModel = ColorModel(ColorType.ONE,
                                *intArrayOf(Color.parseColor(draftResult.fontColors!![0])))
                            if (draftResult.fontColors!!.size > 1) {
                                colorModel = ColorModel(ColorType.GRADIENT_HORIZONTAL, *
                                    intArrayOf(
                                        Color.parseColor(draftResult.fontColors!![0]),
                                        Color.parseColor(draftResult.fontColors!![1])))
                            }
                            style.setTextColor(colorModel)
                        }
                        val borderSize = draftResult.borderSize
                        // shadowY, shadowX, borderSize, borderColor, shadowColor and, further
                        // down, fontSize are all read with !!, so the draft must carry every one
                        // of them.
                        style.setShadow_y(draftResult.shadowY!!.toFloat())
                        style.setShadow(draftResult.shadowX!!.toFloat())
                        style.setBorderWidth(borderSize!!.toFloat())
                        style.setBorderColor(ColorModel(ColorType.ONE, *intArrayOf(Color.parseColor(draftResult.borderColor!!))))
                        style.setShadowColor(ColorModel(ColorType.ONE, *intArrayOf(Color.parseColor(draftResult.shadowColor!!))))


                        // Find the font whose name matches the saved one
                        var fontIndex = 0
                        // Linear scan: fontIndex stops at the first catalog entry whose lowercased
                        // display string equals the lowercased saved name. With no match or a null
                        // name it ends at fontStyles.size (3 for a three-entry catalog), and the
                        // check below then leaves the style's font unchanged.
                        for (fontStyle in FontStyleCatalog.fontStyles) {
                            val fontName = draftResult.fontName?.lowercase()
                            if (fontName.equals(getString(fontStyle.fontText).lowercase(), false)) {
                                break
                            }
                            fontIndex++
                        }
                        if (fontIndex < FontStyleCatalog.fontStyles.size) {
                            val selectedStyle = FontStyleCatalog.fontStyles[fontIndex]
                            style.setTextFont(FontModel(selectedStyle))
                        }

                        val fontUri = Uri.parse(draftResult.imageUri)

                        style.setTextSize(draftResult.fontSize!!.toFloat())
                        style.setBorderWidth(draftResult.borderSize!!.toFloat())

                        // Adds the draft's rendered image as a TEXT_STICKER view by hand. It loads
                        // the image and records its uri in imageUris. It then attaches a touch
                        // listener whose click hides the editing controls and adds the view
                        // centered at size by size (CENTER_IN_PARENT with -1, RelativeLayout's
                        // TRUE). Finally it appends the view to addedViews, notifies the editor's
                        // listener, and makes the view currentImageView with z 0.
                        photoEditorHelper?.let { editor ->
                            val textSticker = editor.createView(ViewType.TEXT_STICKER) as DrawImageDraweeView
                            textSticker.loadImage(fontUri, editor.context)
                            editor.imageUris.add(fontUri.toString())
                            val onTouchListener = editor.createTouchListener()
                            onTouchListener.touchEnabled = true
                            onTouchListener.gestureListener = View.OnClickListener { editor.hideEditingControls() }
                            textSticker.setOnTouchListener(onTouchListener)
                            val layoutParams = RelativeLayout.LayoutParams(size, size)
                            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1)
                            editor.photoEditorView.addView(textSticker, layoutParams)
                            val addedViews = editor.addedViews
                            addedViews.add(textSticker)
                            val listener = editor.listener
                            if (listener != null) {
                                val viewsCount = addedViews.size
                                listener.onViewAdded()
                            }
                            editor.currentImageView = textSticker
                            textSticker.z = 0f
                        }
                        // addTextSticker runs after the image view is in place. Whatever view is
                        // current afterwards is disabled, and the lock icon is set to match the
                        // locked state chosen earlier.
                        photoEditorHelper?.addTextSticker(style)
                        photoEditorHelper?.resetControls()
                        photoEditorHelper?.currentImageView?.isEnabled = false
                        binding!!.lockMove.setImageResource(R.drawable.lock)
                        hideBottomBar()
                        // The return stops control from falling through to the null-style
                        // navigation below.
                        val navDirection = ActionEditorFragmentToAddTextFragment(style)
                        findNavController().navigate(navDirection)
                        return
                    }
                    val navDirection = ActionEditorFragmentToAddTextFragment(null)
                    findNavController().navigate(navDirection)
                }
            }
        }
    }

    /**
     * Rebuilds the drawPager adapter with a DrawToolController that drives the brush-size preview.
     * Starting a change fades the preview in over 100 ms, each change sets its size in pixels, and
     * finishing fades it out over 500 ms. The alpha checks skip a fade when the preview is already
     * at its target. Every tab on drawPager is titled editor_draw.
     */
    fun setupBgPager() {
        bgAdapterHelper = EditorDrawPagerAdapter(this)
        bgAdapterHelper.drawListener = object : DrawToolController {
            override fun onSizeChangeFinished() {
                if (binding!!.sizeImagePreview.alpha != 0f) {
                    binding!!.sizeImagePreview.animate().alpha(0f).setDuration(500L).start()
                }
            }

            override fun onSizeChanged(size: Float) {
                // Converts dp to pixels using display density; for example, 10 dp on a density-3.0
                // screen gives 30 px.
                val drawSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, resources.displayMetrics)
                binding!!.sizeImagePreview.setDrawSize(drawSize)
            }

            override fun onSizeChangeStarted() {
                if (binding!!.sizeImagePreview.alpha != 1f) {
                    binding!!.sizeImagePreview.animate().alpha(1f).setDuration(100L).start()
                }
            }
        }

        binding!!.drawPager.adapter = bgAdapterHelper
        binding!!.drawTabLayout.removeAllTabs()
        drawTabMediator?.detach()
        drawTabMediator = TabLayoutMediator(binding!!.drawTabLayout, binding!!.drawPager) { tab, _ -> tab.setText(R.string.editor_draw) }.apply { attach() }
    }


    /**
     * Puts a new BorderPagerAdapter on pager with each call, so its pages are recreated. It also
     * swaps zTabMediator so that only the new mediator fills tabLayout.
     */
    fun setupBorderPager() {
        borderAdapter = BorderPagerAdapter(this)
        binding!!.pager.adapter = borderAdapter
        binding!!.tabLayout.removeAllTabs()
        zTabMediator?.detach()
        zTabMediator = TabLayoutMediator(binding!!.tabLayout, binding!!.pager) { tab, position -> tab.text = borderAdapter.getTitle(position) }.apply { attach() }
    }



    /**
     * Panel openers in this class call this, and their closers call showBottomBar to bring the
     * toolbar back.
     */
    fun hideBottomBar() {
        binding!!.toolbar.visibility = View.GONE
    }

    fun showBottomBar() {
        binding!!.toolbar.visibility = View.VISIBLE
    }



    /**
     * Moves colorSeekBar2 to the color_bar_x offset. resetColorBarPosition returns it to 0, and
     * closeDrawMode and the draw button use the two as a pair.
     */
    fun slideColorBarIn() {
        val targetX = resources.getDimensionPixelSize(R.dimen.color_bar_x)
        binding!!.colorSeekBar2.animate().translationX(targetX.toFloat()).start()
    }

    /**
     * Reverses the draw button's setup. It restores the toolbar, the back and save buttons and the
     * lock, hides the draw panel, turns brush drawing mode off and disables the editor's children.
     */
    fun closeDrawMode() {
        showBottomBar()
        binding!!.drawView.visibility = View.GONE
        binding!!.doneDrawBtn.visibility = View.GONE
        binding!!.editorBack.visibility = View.VISIBLE
        binding!!.saveButton.visibility = View.VISIBLE
        slideColorBarIn()
        binding!!.lockMove.visibility = View.VISIBLE
        photoEditorHelper?.brushDrawingView?.setBrushDrawingMode(false)
        photoEditorHelper?.setChildrenEnabled(false)
    }

    /**
     * Besides hiding stickersView, this sets its translationY to 1.2 times its current height; a
     * 400 px tall view is moved down 480 px.
     */
    fun hideTextEditor() {
        showBottomBar()
        binding!!.stickersView.visibility = View.GONE
        val textEditorHeight = binding!!.stickersView.height.toFloat()
        binding!!.stickersView.translationY = textEditorHeight + (textEditorHeight * 0.2f)
    }

    /**
     * Acts only when textEditor is visible. Clearing textStyleViewModel.selectedItem delivers null
     * to the TextStyleApplier2 observer registered in onViewCreated.
     */
    fun hideStickerPanel() {
        if (binding!!.textEditor.visibility == View.VISIBLE) {
            binding!!.textEditor.visibility = View.GONE
            textStyleViewModel.selectedItem.value = null
        }
    }

    /**
     * The dialog is built only while the fragment has an activity; otherwise nothing is shown.
     * Discard launches exitConfirmCoroutine1 in the fragment's lifecycleScope, and cancel only
     * dismisses the dialog.
     */
    fun showDiscardDialog() {
        val dialog: Dialog? = if (activity != null) {
            val builder = MaterialAlertDialogBuilder(requireContext(), R.style.App_MaterialAlertDialog)
            builder.setTitle(R.string.alert_discard_photo1)
            builder.setMessage(R.string.alert_discard_photo2)
            builder.setPositiveButton(R.string.discard) { _, _ -> lifecycleScope.launch { exitConfirmCoroutine1() } }
            builder.setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
            builder.create()
        } else {
            null
        }
        dialog?.show()
    }


    /**
     * A new animator is loaded on every call, so taps in quick succession each start their own
     * instance on the same button.
     */
    fun animateRotate(addBorderBtn: MaterialButton) {
        // Inflate the rotation animator from the animator XML file
        val rotateAnimator = AnimatorInflater.loadAnimator(requireContext(), R.animator.up_rotate3) as Animator
        // Set the target view as the addBorderBtn
        rotateAnimator.setTarget(addBorderBtn)
        // Add a listener to the animation
        rotateAnimator.addListener(ViewResetAnimatorListener(addBorderBtn))
        // Start the animation
        rotateAnimator.start()
    }

    /**
     * Writes the bitmap as a PNG temp file under cacheDir/images and returns a content Uri from
     * FileProvider with the "stickers.lol.provider" authority, which must match a provider the app
     * declares. The bitmap is recycled after a successful write, so callers must not draw it
     * afterwards. Any exception returns null. PNG is lossless, so the quality value of 100 has no
     * effect.
     */
    fun saveBitmapToUri(bitmap: Bitmap): Uri? {
        try {
            val cachePath = File(requireContext().cacheDir, "images")
            cachePath.mkdirs()
            val file = File.createTempFile("TEMP_", ".png", cachePath)
            val fileOutputStream = FileOutputStream(file)
            fileOutputStream.use {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
                it.flush()
            }
            fileOutputStream.close()
            try {
                bitmap.recycle()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return FileProvider.getUriForFile(requireContext(), "stickers.lol.provider", file)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Slides colorSeekBar2 back to translationX 0 with an anticipate-overshoot easing. The draw
     * button calls it when draw mode opens.
     */
    fun resetColorBarPosition() {
        binding!!.colorSeekBar2.animate().setInterpolator(AnticipateOvershootInterpolator()).translationX(0f).start()
    }


}
