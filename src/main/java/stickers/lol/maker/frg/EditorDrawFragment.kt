/*
 * Builds the brush panel of the sticker editor. It inflates and checks the layout, then fills a
 * horizontal list with two fixed brush styles and the image brush packs read by BrushPackLoader.
 * It keeps one DrawStyle in step with the list selection and the sliders, and pushes each change
 * through the activity-scoped DrawStyleViewModel with selectItem. Tapping an image pack with no
 * files on disk queues a DownloadBrushWorker and passes its progress to DrawDownloadObserver.
 * onCreateView must run before onViewCreated and onItemClick, because both read binding with !!.
 */
package stickers.lol.maker.frg

import adapters.DrawItemAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import bindings.DrawBinding
import listeners.OnItemClickListener
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.slider.Slider
import java.io.File
import java.io.IOException
import java.util.Objects
import app.editor.callbacks.DrawDownloadObserver
import app.editor.callbacks.DrawModeToggleListener
import app.editor.callbacks.DrawZToggleListener
import app.editor.callbacks.EraserSizeSliderListener
import app.editor.callbacks.ImageSizeSliderListener
import app.editor.callbacks.DrawSliderTouchListener
import app.editor.callbacks.DrawSliderTouchListener2
import app.editor.callbacks.OpacitySliderListener
import loaders.BrushPackLoader
import stickers.lol.R
import stickers.lol.net.backendUrl
import stickers.lol.data.DrawItemDecoration
import stickers.lol.data.RecyclerItem
import stickers.lol.maker.models.DrawBlurModel
import stickers.lol.maker.models.DrawColorModel
import stickers.lol.maker.models.DrawImageModel
import stickers.lol.maker.models.DrawStyle
import stickers.lol.maker.models.DrawStyleViewModel
import stickers.lol.maker.photoeditor.BrushDrawingView
import stickers.lol.maker.views.DrawColorPreview
import stickers.lol.maker.views.ColorSeekBar
import stickers.lol.util.Actions
import stickers.lol.work.DownloadBrushWorker
import util.DrawToolController
import androidx.viewbinding.ViewBindings

/**
 * Listens for taps in the brush list through onItemClick and hands itself to the slider and toggle
 * callbacks, so those callbacks can reach its binding and style.
 */
class EditorDrawFragment : Fragment(),
    OnItemClickListener {
    /**
     * Set in onCreateView and cleared in onDestroyView, so every binding!! access is only valid
     * while the view exists.
     */
    @JvmField
    var binding: DrawBinding? = null
    var adapter: DrawItemAdapter? = null
    /**
     * Nullable and filled from outside this class; the line size listener calls it with ?. so
     * nothing happens while it is unset.
     */
    @JvmField
    var progressHelper: DrawToolController? = null
    /**
     * Created in onViewCreated before any listener is registered; a listener firing earlier would
     * throw because the property is lateinit.
     */
    lateinit var drawStyle: DrawStyle
    /**
     * Holds the adapter index of the highlighted list item, and onItemClick compares taps against
     * it.
     */
    var selectedPosition: Int = INVALID_POSITION
    /**
     * Owned by the fragment and rebuilt from scratch on each onViewCreated, then given to the
     * adapter.
     */
    private val items: MutableList<RecyclerItem> = ArrayList()
    @JvmField
    var drawType = BrushDrawingView.BrushDrawMode.LINE
    /**
     * Scoped to the activity, so other fragments of the same activity share this view model and
     * see each style passed to selectItem.
     */
    val styleViewModel: DrawStyleViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?
    ): View? {

        val rootView = inflater.inflate(R.layout.fragment_editor_draw, group, false)
        // The root must be a ConstraintLayout, or this cast throws before any child is checked.
        val constraintLayout = rootView as ConstraintLayout
        // every view of the layout must be present; the first missing one is reported
        var missingId = R.id.circle_color
        // Each lookup records its ID in missingId first. A null result leaves the run block
        // through return@bind and falls through to the throw below, which reports the last
        // recorded ID. Views that are only checked for presence are not kept in DrawBinding.
        run bind@{
            ViewBindings.findChildViewById<DrawColorPreview>(rootView, missingId) ?: return@bind
            missingId = R.id.color_seek_bar
            ViewBindings.findChildViewById<ColorSeekBar>(rootView, missingId) ?: return@bind
            missingId = R.id.draw_back_btn
            ViewBindings.findChildViewById<MaterialButton>(rootView, missingId) ?: return@bind
            missingId = R.id.draw_front_btn
            ViewBindings.findChildViewById<MaterialButton>(rootView, missingId) ?: return@bind
            missingId = R.id.drawMode
            ViewBindings.findChildViewById<Button>(rootView, missingId) ?: return@bind
            missingId = R.id.drawToolPanel
            ViewBindings.findChildViewById<ConstraintLayout>(rootView, missingId) ?: return@bind
            missingId = R.id.draw_type
            val drawTypeGroup =
                ViewBindings.findChildViewById<MaterialButtonToggleGroup>(rootView, missingId)
                    ?: return@bind
            missingId = R.id.drawingMode
            val drawingModeGroup =
                ViewBindings.findChildViewById<MaterialButtonToggleGroup>(rootView, missingId)
                    ?: return@bind
            missingId = R.id.eraseMode
            ViewBindings.findChildViewById<Button>(rootView, missingId) ?: return@bind
            missingId = R.id.eraser_size_seekBar
            val eraserSizeSeekBar =
                ViewBindings.findChildViewById<Slider>(rootView, missingId) ?: return@bind
            missingId = R.id.g_50
            ViewBindings.findChildViewById<Guideline>(rootView, missingId) ?: return@bind
            missingId = R.id.image_size_seekBar
            val imageSizeSeekBar =
                ViewBindings.findChildViewById<Slider>(rootView, missingId) ?: return@bind
            missingId = R.id.items_recycler_view
            val itemsRecyclerView =
                ViewBindings.findChildViewById<RecyclerView>(rootView, missingId) ?: return@bind
            missingId = R.id.line_alpha_seekBar
            val lineAlphaSeekBar =
                ViewBindings.findChildViewById<Slider>(rootView, missingId) ?: return@bind
            missingId = R.id.line_size_seekBar
            val lineSizeSeekBar =
                ViewBindings.findChildViewById<Slider>(rootView, missingId) ?: return@bind
            missingId = R.id.opacity_image
            val opacityImage =
                ViewBindings.findChildViewById<ImageView>(rootView, missingId) ?: return@bind
            missingId = R.id.seek_image
            ViewBindings.findChildViewById<ImageView>(rootView, missingId) ?: return@bind
            binding = DrawBinding(
                constraintLayout,
                drawTypeGroup,
                drawingModeGroup,
                eraserSizeSeekBar,
                imageSizeSeekBar,
                itemsRecyclerView,
                lineAlphaSeekBar,
                lineSizeSeekBar,
                opacityImage
            )
            // Returning from inside run leaves onCreateView, so the throw is reached only when a
            // lookup failed.
            return constraintLayout
        }
        throw NullPointerException(
            "Missing required view with ID: " + rootView.resources.getResourceName(missingId)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // Any exception from removing the observers is swallowed, so view teardown still
        // completes.
        try {
            styleViewModel.selectedItem.removeObservers(viewLifecycleOwner)
        } catch (e: Exception) {
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        selectedPosition = INVALID_POSITION
        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding!!.itemsRecyclerView.setHasFixedSize(true)
        binding!!.itemsRecyclerView.setLayoutManager(layoutManager)
        adapter = DrawItemAdapter()
        val margin3 = resources.getDimensionPixelSize(R.dimen.decoration_spacing3)
        val magicSpacing = resources.getDimensionPixelSize(R.dimen.draw_magic_spacing)
        binding!!.itemsRecyclerView.addItemDecoration(DrawItemDecoration(margin3, magicSpacing))

        // Fixed order: the line brush at index 0 (selected at start), the neon blur brush at index
        // 1, then the image packs from index 2 onward.
        items.clear()
        //line background draw model
        val lineBg = DrawColorModel(R.drawable.line_draw_bg)
        lineBg.isSelected = true
        items.add(lineBg)
        //neon background draw model
        val neonBg = DrawBlurModel(R.drawable.neon_draw_bg)
        neonBg.isSelected = false
        items.add(neonBg)
        //emojie draw model
        try {
            val jsonItems = BrushPackLoader.load(requireContext())
            val drawImageModelItems: MutableList<DrawImageModel> = ArrayList()
            for (i in 0 until jsonItems.length()) {
                val jsonItem = jsonItems.getJSONObject(i)
                val drawImageModel = DrawImageModel(jsonItem.getString("packageID"), requireContext())
                drawImageModel.spacing = jsonItem.getDouble("spacing").toFloat()
                // optLong returns 0 when "count" is absent, so a pack with no count gets 0.
                drawImageModel.count = jsonItem.optLong("count").toInt()
                // Builds a relative path from the pack ID and icon name; for example, pack "p1"
                // with icon "a.png" gives "brush/p1/a.png".
                drawImageModel.iconUri =
                    "brush/" + drawImageModel.packId + "/" + jsonItem.getString("icon")
                drawImageModel.isSelected = false
                drawImageModel.thickness = jsonItem.getDouble("thickness").toFloat()
                drawImageModel.randomRotation = jsonItem.getBoolean("enableRotate")
                drawImageModel.randomScale = jsonItem.getBoolean("enableScale")
                drawImageModel.order = jsonItem.getInt("order")
                // The optional keys are read only when present, so the model keeps its own
                // defaults otherwise.
                if (jsonItem.has("fingerRotate")) drawImageModel.fingerRotation =
                    jsonItem.getBoolean("fingerRotate")
                if (jsonItem.has("showInTab")) drawImageModel.showInTab = jsonItem.getBoolean("showInTab")
                if (jsonItem.has("orderInTab")) drawImageModel.orderInTab = jsonItem.getInt("orderInTab")
                if (jsonItem.has("size")) drawImageModel.size = jsonItem.getInt("size")
                // Checked against the app's files directory each time the list is built, so a pack
                // downloaded earlier shows as downloaded here.
                drawImageModel.isDownloaded = hasDownloadedItems(drawImageModel)

                //update model before add it to list
                if (drawImageModel.isDownloaded) drawImageModel.updateImagesUrls(context)
                drawImageModelItems.add(drawImageModel)
            }
            // Sorts packs by ascending order, so a pack with order 1 comes before one with order 3
            // whatever its place in the JSON.
            drawImageModelItems.sortWith(OrderComparator())
            items.addAll(drawImageModelItems)
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        //submit updated list to rv
        adapter!!.submitList(items)
        adapter!!.onItemClickListener = this
        binding!!.itemsRecyclerView.setAdapter(adapter)
        // A new DrawStyle starts in line mode, matching the line item marked selected above.
        drawStyle = DrawStyle()
        drawStyle.drawType = BrushDrawingView.BrushDrawMode.LINE

        //add listeners to views
        binding!!.drawingModeGroup
            .addOnButtonCheckedListener(DrawModeToggleListener(this))
        binding!!.drawTypeGroup
            .addOnButtonCheckedListener(DrawZToggleListener(this))
        binding!!.lineSizeSeekBar
            .addOnSliderTouchListener(DrawSliderTouchListener(this))
        binding!!.imageSizeSeekBar
            .addOnSliderTouchListener(DrawSliderTouchListener2(this))
        binding!!.lineSizeSeekBar
            .addOnChangeListener { _, f, _ ->
                // The line size goes to the style and the editor's size preview.
                drawStyle.brushSize = f
                // The same DrawStyle instance is passed on every change, so observers see its
                // fields updated in place.
                styleViewModel.selectItem(drawStyle)
                progressHelper?.onSizeChanged(f)
            }
        binding!!.imageSizeSeekBar
            .addOnChangeListener(ImageSizeSliderListener(this))
        binding!!.eraserSizeSeekBar
            .addOnChangeListener(EraserSizeSliderListener(this))
        binding!!.lineAlphaSeekBar
            .addOnChangeListener(OpacitySliderListener(this))
    }

    override fun onItemClick(position: Int, actions: Actions) {
        // selectedPosition starts at INVALID_POSITION, which is 0, the index of the preselected
        // line item, so a first tap on that item returns here unchanged.
        val item1 = adapter?.getItem(position)
        if (selectedPosition == position) return
        when (item1) {
            is DrawImageModel -> {
                // An image pack shows as selected only once its files are on disk; before that,
                // only the download state below marks it.
                item1.isSelected = item1.isDownloaded
            }

            is DrawColorModel -> {
                item1.isSelected = true
            }

            is DrawBlurModel -> {
                item1.isSelected = true
            }
        }
        // The item is passed as the change payload, so the adapter can rebind just this row.
        adapter?.notifyItemChanged(position, item1)

        //check if we have previous selected item
        if (selectedPosition >= 0) {

            // The previous item is cleared after the new one is marked; an image pack also loses
            // its downloading flag, so leaving a pack mid-download clears its progress state.
            val item2 = adapter?.getItem(selectedPosition)
            when (item2) {
                is DrawImageModel -> {
                    item2.isSelected = false
                    item2.isDownloading = false
                }

                is DrawColorModel -> {
                    item2.isSelected = false
                }

                is DrawBlurModel -> {
                    item2.isSelected = false
                }
            }
            adapter?.notifyItemChanged(selectedPosition, item2)
        }
        // Updated before the branches below, so a second tap on the same item returns early even
        // while its download runs.
        selectedPosition = position
        val item = adapter?.getItem(position)
        // Image packs swap the line sliders for the image size slider and start the slider at the
        // pack's own size.
        if (item is DrawImageModel) {
            binding!!.lineAlphaSeekBar
                .setVisibility(View.INVISIBLE)
            binding!!.opacityImage
                .setVisibility(View.INVISIBLE)
            binding!!.lineSizeSeekBar
                .setVisibility(View.INVISIBLE)
            binding!!.imageSizeSeekBar
                .setVisibility(View.VISIBLE)
            val packId = item.packId
            drawStyle.drawType = BrushDrawingView.BrushDrawMode.EMOJI
            drawStyle.drawImage = item
            drawStyle.imageSize = item.size.toFloat()
            binding!!.imageSizeSeekBar
                .setValue(drawStyle.imageSize)

            //if item is not downloaded download it
            if (!item.isDownloaded) {
                item.isDownloading = true
                val workManager =
                    WorkManager.getInstance(requireContext())
                // Cancelling every tagged job and then enqueueing unique work with REPLACE means
                // only one brush pack downloads at a time; tapping another pack abandons the
                // previous one.
                workManager.cancelAllWorkByTag("DownloadBrushWorker")
                val appContext = requireContext()
                val packUrl = backendUrl(
                    "https://assets.example/brush2/" + packId + "/package.zip",
                    "brush2/" + packId + "/package.zip"
                )
                val downloadWorkManager = WorkManager.getInstance(appContext)
                // The UNMETERED constraint keeps the job waiting until the device is on an
                // unmetered network, and the worker reads its pack from the PACK_ID and PACK_URL
                // input keys.
                val workRequest = OneTimeWorkRequest.Builder(DownloadBrushWorker::class.java)
                    .setConstraints(
                        Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.UNMETERED)
                            .build()
                    )
                    .setInputData(
                        Data.Builder()
                            .putString("PACK_ID", packId)
                            .putString("PACK_URL", packUrl)
                            .build()
                    ).addTag("DownloadBrushWorker")
                    .build()
                downloadWorkManager
                    .enqueueUniqueWork("DownloadBrushWorker", ExistingWorkPolicy.REPLACE, workRequest)
                // Observed by request ID with viewLifecycleOwner, so updates stop when the view is
                // destroyed; the observer also gets the item and its position to refresh that row.
                val liveData =
                    workManager.getWorkInfoByIdLiveData(
                        workRequest.id
                    )

                liveData.observe(
                    viewLifecycleOwner,
                    DrawDownloadObserver(this, item, position)
                )
            } else {
                // Refreshes the image paths from disk before the style is published, as is done
                // when the list is built.
                item.updateImagesUrls(requireContext())
                styleViewModel.selectItem(drawStyle)
            }
        } else if (item is DrawColorModel) {
            // Line and blur modes restore both sliders from drawStyle, so size and opacity carry
            // over when switching between them or back from an image pack.
            drawStyle.drawType = BrushDrawingView.BrushDrawMode.LINE
            val v = drawStyle.brushSize
            binding!!.lineSizeSeekBar
                .setValue(v)
            val o = drawStyle.opacity.toFloat()
            binding!!.lineAlphaSeekBar
                .setValue(o)
            binding!!.imageSizeSeekBar
                .setVisibility(View.INVISIBLE)
            binding!!.lineSizeSeekBar
                .setVisibility(View.VISIBLE)
            styleViewModel.selectItem(drawStyle)
            binding!!.lineAlphaSeekBar
                .setVisibility(View.VISIBLE)
            binding!!.opacityImage
                .setVisibility(View.VISIBLE)
        } else if (item is DrawBlurModel) {
            // The same as the line branch except for the draw mode, so both share one brush size
            // and opacity.
            drawStyle.drawType = BrushDrawingView.BrushDrawMode.BLUR
            val v = drawStyle.brushSize
            binding!!.lineSizeSeekBar
                .setValue(v)
            val o = drawStyle.opacity.toFloat()
            binding!!.lineAlphaSeekBar
                .setValue(o)
            binding!!.imageSizeSeekBar
                .setVisibility(View.INVISIBLE)
            binding!!.lineSizeSeekBar
                .setVisibility(View.VISIBLE)
            styleViewModel.selectItem(drawStyle)
            binding!!.lineAlphaSeekBar
                .setVisibility(View.VISIBLE)
            binding!!.opacityImage
                .setVisibility(View.VISIBLE)
        }
    }

    fun hasDownloadedItems(model: DrawImageModel): Boolean {
        // A pack counts as downloaded only when its items directory exists and lists at least one
        // entry; a null listing or any other exception is printed and gives false.
        val path = File(requireActivity().filesDir.absolutePath, "brush/" + model.packId + "/items")
        try {
            if (path.exists()) {
                val files = path.list()
                Objects.requireNonNull(files)
                if (files!!.isNotEmpty()) return true
            }
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
        return false
    }

    class OrderComparator : Comparator<DrawImageModel?> {
        override fun compare(o1: DrawImageModel?, o2: DrawImageModel?): Int {
            // A negative result puts o1 first; a null on either side counts as equal, so nulls
            // keep their relative place.
            return if (o1 != null && o2 != null) o1.order - o2.order else 0
        }
    }

    companion object {
        const val INVALID_POSITION: Int = 0
    }
}
