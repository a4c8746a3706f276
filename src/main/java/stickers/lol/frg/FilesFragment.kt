/*
 * Lets the user browse device images folder by folder in a paged grid, collect a selection into a
 * horizontal strip, and either continue with that selection or pick one image from the system
 * picker and go on to cropping. onCreateView builds the binding by hand, and onViewCreated wires
 * the folder list, image grid and selection strip to their listener objects. It then queries
 * MediaStore and, on an IO coroutine, fills the albums database before handing the cursor to
 * FolderListLoader. The listener classes drive the shared state held here: selectionMode,
 * selectedImages and the three adapters, through public methods such as addSelectedImage,
 * setSelectionMode and loadPagedImages. createNewPack separately stores a new empty sticker pack
 * in the stickers database.
 */
package stickers.lol.frg

import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.paging.liveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import databinding.FilesBinding
import adapters.SpacingItemDecoration
import gallery.HomeFolderSource
import app.ui.click.ClickDispatcher
import app.sticker.StickerPrefs
import app.media.ImagesViewModel
import app.media.ImagesViewModelFactory
import utils.FileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import loader.StickerPackLoader
import analytics.Analytics as EventLog
import media.MediaStoreQuery
import repository.ImagesRepository
import stickers.lol.async.FilesActionListener
import stickers.lol.async.FilesClickListener
import stickers.lol.async.FolderListLoader
import stickers.lol.async.FilesFragmentArgs
import stickers.lol.async.FilesItemActionListener
import stickers.lol.async.FilesLoadStateListener
import stickers.lol.async.FilesSettingsResultListener
import stickers.lol.async.FilesToCropDirections
import stickers.lol.R
import stickers.lol.data.FilesAdapter
import stickers.lol.data.FilesPagingAdapter
import stickers.lol.data.FolderAdapter
import stickers.lol.data.LocalImageModel
import stickers.lol.data.StickerPack
import stickers.lol.db.AlbumsDatabase
import stickers.lol.db.StickersAppDatabase
import stickers.lol.util.Actions
import java.io.File
import java.io.FileOutputStream
import java.util.ArrayList
import java.util.Date
import java.util.UUID

class FilesFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws a NullPointerException.
     */
    private var _binding: FilesBinding? = null
    val binding: FilesBinding get() = _binding!!
    /**
     * Navigation arguments; their action and pack values are forwarded unchanged to the crop
     * destination.
     */
    val viewModel: FilesFragmentArgs by navArgs()
    /**
     * The adapters are fields, so they outlive each view; onDestroyView detaches them from the
     * RecyclerViews.
     */
    val folderAdapter: FolderAdapter = FolderAdapter()
    val filesPagingAdapter = FilesPagingAdapter()
    val filesAdapter = FilesAdapter()
    /**
     * Held so that onDestroyView can unregister exactly the listener added in onViewCreated.
     */
    private var filesLoadStateListener: FilesLoadStateListener? = null
    /**
     * Columns requested from MediaStore for the cursor that FolderListLoader and the paging source
     * read.
     */
    val projection = arrayOf(
        MediaStore.Images.ImageColumns.DATA,
        MediaStore.Images.ImageColumns.DISPLAY_NAME,
        MediaStore.Images.ImageColumns.SIZE,
        MediaStore.Images.ImageColumns.DATE_ADDED,
        MediaStore.Images.ImageColumns._ID,
        MediaStore.Images.ImageColumns.DATE_MODIFIED,
    )
    /**
     * Assigned in onCreate only when an activity is attached; it is read only from inside its own
     * handler.
     */
    private lateinit var callback: OnBackPressedCallback
    /**
     * The setter is private; callers change the mode through setSelectionMode, which also updates
     * the views.
     */
    var selectionMode = false
        private set
    /**
     * The same list instance is given to filesAdapter, so it is changed in place and the adapter
     * is notified by hand instead of receiving a new list.
     */
    val selectedImages = ArrayList<LocalImageModel>()
    /**
     * Lazy because requireContext throws until the fragment is attached; the first access must
     * come after attachment.
     */
    private val stickersDatabase: StickersAppDatabase by lazy {
        StickersAppDatabase.provider.getDatabase(requireContext())
    }
    val albumsDatabase: AlbumsDatabase by lazy {
        AlbumsDatabase.provider.getDatabase(requireContext())
    }

    init {
        lifecycleScope.launchWhenCreated { }
    }

    /**
     * Logs the event, with a logging failure ignored, then builds a pack with a random UUID
     * identifier, the default publisher string, both dates set to now and empty sticker lists. It
     * stores the pack and returns it. Any exception while building or inserting is printed and
     * yields null, so callers must handle a missing pack.
     */
    suspend fun createNewPack(name: String): StickerPack? {
        try {
            EventLog.getInstance().log("createNewPack")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            val identifier = UUID.randomUUID().toString()
            val publisher = getString(R.string.default_publisher)
            val currentDate = Date()
            val today = Date()
            val imageModel =
                StickerPack(
                    identifier,
                    name,
                    publisher,
                    "",
                    "https://site.example",
                    "https://site.example/PrivacyPolicy",
                    "https://site.example/PrivacyPolicy",
                    "1",
                    false,
                    "-",
                    "tray.webp",
                    "https://play.google.com/store/apps/details?id=APP_ID",
                    "",
                    true,
                    false,
                    false,
                    "",
                    0L,
                    0L,
                    0L,
                    currentDate,
                    today,
                    ArrayList(),
                    ArrayList(),
                    "",
                    "",
                    "0",
                    true,
                    false,
                    "",
                    "",
                )
            // Set after construction because the tray URI is built from the identifier created
            // just above.
            imageModel.trayImageUrl =
                "${StickerPackLoader.getStickerUri(imageModel.identifier, "tray.webp")}"
            stickersDatabase.stickerDao().insertPack(imageModel)
            return imageModel
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * INVISIBLE rather than GONE keeps both header layouts in place, so switching modes does not
     * shift the rest of the screen.
     */
    fun setSelectionMode(enabled: Boolean) {
        selectionMode = enabled
        binding.apply {
            multiConstraintLayout.visibility =
                if (enabled) View.VISIBLE else View.INVISIBLE
            constraintLayout.visibility =
                if (enabled) View.INVISIBLE else View.VISIBLE
            nextBtn.visibility =
                if (enabled) View.VISIBLE else View.INVISIBLE
            multiSelectTitle.visibility =
                if (enabled) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * Registered with this fragment as lifecycle owner, so the handler runs only while the
     * fragment is at least started. In selection mode, back re-sends SELECT for the checked items
     * instead of leaving. Otherwise the callback disables and removes itself before navigateUp, so
     * it cannot catch the next back press.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            callback = it.onBackPressedDispatcher.addCallback(this) {
                if (selectionMode) {
                    notifySelectedItems()
                } else {
                    callback.isEnabled = false
                    callback.remove()
                    findNavController().navigateUp()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager adds the view; the root must be a
        // ConstraintLayout or the cast below throws.
        val v = inflater.inflate(R.layout.fragment_files, container, false)

        // Every required child view must exist, checked in layout order
        fun <T : View> findRequired(id: Int): T =
            ViewBindings.findChildViewById<T>(v, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(v.resources.getResourceName(id))
                )

        val backBtn = findRequired<ImageView>(R.id.back_btn)
        val closeBtn = findRequired<ImageView>(R.id.closeBtn)
        val constraintLayout = findRequired<ConstraintLayout>(R.id.constraintLayout)
        val dirButton = findRequired<MaterialButton>(R.id.dir_button)
        val dirList = findRequired<RecyclerView>(R.id.dir_list)
        val dirListPanel = findRequired<FrameLayout>(R.id.dir_list_panel)
        val filesList = findRequired<RecyclerView>(R.id.files_list)
        // Looked up only to enforce that the view exists; it is not kept in the binding.
        findRequired<TextView>(R.id.folder_name2)
        val loadingItem = findRequired<ProgressBar>(R.id.loading_item)
        val moreButton = findRequired<ImageView>(R.id.moreButton)
        val multiConstraintLayout = findRequired<ConstraintLayout>(R.id.multiConstraintLayout)
        val multiSelectTitle = findRequired<TextView>(R.id.multi_select_title)
        val nextBtn = findRequired<TextView>(R.id.next_btn)
        // Presence checks only, like folder_name2 above.
        findRequired<RelativeLayout>(R.id.select_panel)
        findRequired<TextView>(R.id.select_photos)
        val selectedImagesView = findRequired<RecyclerView>(R.id.selected_images)
        val view = v as ConstraintLayout
        _binding = FilesBinding(
            view,
            backBtn,
            closeBtn,
            constraintLayout,
            dirButton,
            dirList,
            dirListPanel,
            filesList,
            loadingItem,
            moreButton,
            multiConstraintLayout,
            multiSelectTitle,
            nextBtn,
            selectedImagesView,
        )
        return view
    }

    /**
     * Clearing the adapters keeps the long-lived adapter fields from holding on to the destroyed
     * RecyclerViews.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        filesLoadStateListener?.let { filesPagingAdapter.removeLoadStateListener(it) }
        filesLoadStateListener = null
        _binding?.dirList?.adapter = null
        _binding?.filesList?.adapter = null
        _binding?.selectedImages?.adapter = null
        _binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // All adapter and layout-manager setup is skipped if the fragment has no context.
        context?.let { ctx ->
            folderAdapter.setOnItemClick(FilesActionListener(this@FilesFragment))
            val linearLayoutManager =
                LinearLayoutManager(
                    requireContext(),
                    RecyclerView.VERTICAL,
                    false,
                )
            binding.dirList.adapter = folderAdapter
            binding.dirList.layoutManager = linearLayoutManager
            val spacing = resources.getDimensionPixelSize(R.dimen.spacing_1)
            val itemDecoration = SpacingItemDecoration(spacing)
            binding.dirList.addItemDecoration(itemDecoration)
            // Four columns; setHasFixedSize tells the RecyclerView that adapter changes do not
            // alter its own size.
            binding.filesList.layoutManager = GridLayoutManager(ctx, 4)
            filesPagingAdapter.setOnItemClick(FilesClickListener(this@FilesFragment))
            binding.filesList.addItemDecoration(SpacingItemDecoration(spacing))
            binding.filesList.setHasFixedSize(true)
            binding.filesList.adapter = filesPagingAdapter
            val horizontalLayoutManager =
                LinearLayoutManager(
                    requireContext(),
                    RecyclerView.HORIZONTAL,
                    false,
                )
            binding.selectedImages.isHorizontalScrollBarEnabled = true
            filesAdapter.setOnItemClick(FilesItemActionListener(this@FilesFragment))
            binding.selectedImages.adapter = filesAdapter
            binding.selectedImages.layoutManager = horizontalLayoutManager
            // Seeds the strip with the current selection, which may already hold items when the
            // view is recreated.
            filesAdapter.submitList(selectedImages)
        }
        binding.moreButton.setOnClickListener {
            notifySelectedItems()
        }
        binding.dirButton.setOnClickListener {
            toggleDirList()
        }
        binding.closeBtn.setOnClickListener {
            findNavController().navigateUp()
        }
        // ClickDispatcher receives this fragment and the value 2 to handle the next button.
        binding.nextBtn.setOnClickListener(ClickDispatcher(this, 2))
        binding.backBtn.setOnClickListener {
            findNavController().navigateUp()
        }
        // Receives results posted under the key "settings_tag".
        setFragmentResultListener("settings_tag", FilesSettingsResultListener(this@FilesFragment))
        val loadStateListener = FilesLoadStateListener(this@FilesFragment)
        filesLoadStateListener = loadStateListener
        filesPagingAdapter.addLoadStateListener(loadStateListener)
        // The query and album load run only with a context; otherwise the grid stays empty.
        if (context != null) {
            // Newest modified images come first; the cursor may be null and is passed to
            // FolderListLoader as is.
            val cursor: Cursor? =
                requireContext().contentResolver.query(
                    MediaStoreQuery.contentUri,
                    projection,
                    null,
                    null,
                    "LOWER (date_modified) DESC",
                )
            binding.loadingItem.visibility = View.VISIBLE
            // The albums database is filled from MediaStore first; FolderListLoader then shows the
            // albums and the images on the main thread. The work ends with the view.
            val mediaStore = MediaStoreQuery(requireContext())
            // Launching on the view lifecycle scope cancels the album insert and folder load if
            // the view is destroyed first.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                albumsDatabase.albumDao().insertAlbums(mediaStore.loadAlbums())
                FolderListLoader(this@FilesFragment, cursor).load()
            }
        }
    }

    /**
     * Copies the image with id 0 and both leading flags set to true, keeping the other fields. It
     * appends the copy and notifies only the new index before scrolling to it: with two items
     * already selected, the copy lands at index 2.
     */
    fun addSelectedImage(image: LocalImageModel) {
        val selectedImage =
            LocalImageModel(
                0,
                image.path,
                image.uri,
                image.folder,
                true,
                true,
                image.isCamera,
                image.id,
                image.selectedCounter,
                image.isSelected,
            )
        selectedImages.add(selectedImage)
        val lastPos = selectedImages.size - 1
        filesAdapter.notifyItemInserted(lastPos)
        binding.selectedImages.scrollToPosition(selectedImages.size - 1)
    }

    /**
     * Decodes the image at uri, writes it as a quality-100 PNG into a new temporary file, frees
     * the bitmap and returns a content URI for that file from the app's FileProvider authority. It
     * returns null if the fragment is detached, no temp file can be made, or any step throws; a
     * failed recycle is only logged. It does blocking I/O and is called from an IO coroutine.
     */
    fun saveBitmapToUri(uri: Uri): Uri? {
        val bitmap: Bitmap
        val c: Context
        val file: File
        try {
            bitmap = FileUtils.loadBitmap(context ?: return null, uri)
            c = context ?: return null
            file = StickerPrefs.createTempImageFile(c) ?: return null
            FileOutputStream(file).use { fOutputStream ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOutputStream)
                fOutputStream.flush()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
        try {
            bitmap.recycle()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return try {
            FileProvider.getUriForFile(c, "stickers.lol.provider", file)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Walks the items the paging adapter has loaded so far and re-sends SELECT for each selected
     * index through the grid's own click listener, which decides what selecting means.
     */
    fun notifySelectedItems() {
        filesPagingAdapter.snapshot().forEachIndexed { i, localImageModel ->
            if (localImageModel!!.isSelected) {
                filesPagingAdapter.onItemClickListener.onItemClick(
                    i,
                    Actions.SELECT
                )
            }
        }
    }

    /**
     * The panel's visibility doubles as the open state; the arrow icon points up while the panel
     * is shown.
     */
    fun toggleDirList() {
        if (binding.dirListPanel.isVisible) {
            binding.dirButton.setIconResource(R.drawable.ic_arrow_drop_down_24px)
            binding.dirListPanel.visibility = View.INVISIBLE
        } else {
            binding.dirListPanel.visibility = View.VISIBLE
            binding.dirButton.setIconResource(R.drawable.ic_arrow_drop_up_24px)
        }
    }

    /**
     * Pages of 20 items starting at key 0, each from a new HomeFolderSource over the given cursor
     * and URI. cachedIn ties the cached pages to the view model scope, and observing with the view
     * lifecycle owner stops updates when the view goes away.
     */
    fun loadPagedImages(cursor: Cursor?, uri: Uri?) {
        val getPosts = Pager(PagingConfig(20), 0) {
            HomeFolderSource(cursor, uri)
        }.liveData.cachedIn(mediaViewModel.viewModelScope)

        getPosts.observe(viewLifecycleOwner) {
            filesPagingAdapter.submitData(lifecycle, it)
        }
    }

    /**
     * Registered as a property initializer because registerForActivityResult must be called before
     * the fragment is created. The copy runs on IO and the result is handled on Main: on failure a
     * toast appears only while the view exists; on success the app goes to cropping with the
     * copied URI.
     */
    private val selectImageFromGalleryResult =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            uri?.let {
                lifecycleScope.launch(Dispatchers.IO) {
                    val imageUri = saveBitmapToUri(it)
                    withContext(Dispatchers.Main) {
                        if (imageUri == null) {
                            if (_binding != null) {
                                context?.let { StickerPrefs.showShortToast(it, R.string.toast_failed) }
                            }
                        } else {
                            val action = FilesToCropDirections(
                                imageUri,
                                viewModel.action,
                                viewModel.pack
                            )
                            findNavController().navigate(action)
                        }
                    }
                }
            }
        }

    /**
     * Shows a dialog styled as a toast with the failure text and no dimmed background. It is
     * dismissed when the view is destroyed, or after 3500 ms while the view still exists;
     * exceptions from dismiss are swallowed.
     */
    fun showFailedToast(duration: Int, pos: Long) {
        val b = MaterialAlertDialogBuilder(requireContext(), 0).create()
        b.window?.setBackgroundDrawableResource(R.drawable.toast_shape5)
        b.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        val v =
            this.layoutInflater.inflate(R.layout.toast_dialog, null)
        val t2 = v.findViewById<TextView>(R.id.t2)
        t2.setText(R.string.toast_failed)
        b.setView(v)
        b.setCancelable(true)
        b.show()
        // viewLifecycleOwnerLiveData holds null when there is no view; in that case only the timer
        // dismisses the dialog.
        viewLifecycleOwnerLiveData.value?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) b.dismiss()
        })
        // Runs 3500 ms with one-second ticks; only onFinish acts.
        object : CountDownTimer(3500, 1000) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                try {
                    if (_binding != null) {
                        b.dismiss()
                    }
                } catch (e: Exception) {
                }
            }
        }.start()
    }

    /**
     * Created lazily on first access, in loadPagedImages, with a factory that wraps a new
     * ImagesRepository.
     */
    private val mediaViewModel: ImagesViewModel by viewModels {
        ImagesViewModelFactory(ImagesRepository())
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
