/*
 * Shows one of the user's stickers, passed in as a navigation argument, and wires the action
 * buttons that save, share, copy, move, edit, delete or set it as a tray icon. onCreateView looks
 * up every required view by hand, builds the binding and throws on the first view that is missing.
 * onViewCreated then uses that binding with non-null assertions, so it depends on onCreateView
 * having succeeded first. Most actions run on the IO scope and switch to the main thread for
 * toasts or navigation. Several listeners and jobs receive the fragment itself and call back into
 * its public helpers.
 */
package stickers.lol.frg

import android.content.ContentValues
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.lifecycle.lifecycleScope
import android.os.SystemClock
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.launch
import stickers.lol.async.moveCopy
import stickers.lol.async.MyStickerSaveCoroutine
import stickers.lol.async.SetAsTrayCoroutine
import stickers.lol.async.ShareStickerJob
import app.home.coroutines.ConfirmDialogListener
import app.ui.click.ClickDispatcher
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Priority
import com.google.android.material.button.MaterialButton
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import stickers.lol.R
import stickers.lol.async.DeleteStickerCoroutine
import stickers.lol.async.MyStickerDetailsDialogListener
import stickers.lol.async.FragmentClickListener
import stickers.lol.async.MyStickerDetailsArgs
import stickers.lol.async.StickerImageLoadListener
import stickers.lol.data.GlideApp
import stickers.lol.data.StickerPack
import stickers.lol.db.StickersAppDatabase
import stickers.lol.util.Actions
import databinding.MyStickerDetailsBinding
import app.sticker.StickerPrefs

/**
 * Shared state is the binding, the copy/move debounce timestamp and the lazily opened database.
 */
class MyStickerDetailsFragment : Fragment() {
    /**
     * Assigned only inside onCreateView; every later access unwraps it with !!, so it must not be
     * read before the view exists.
     */
    var binding: MyStickerDetailsBinding? = null

    /**
     * Read lazily from the fragment arguments; its sticker supplies the animated flag, file URI
     * and update date, and is forwarded under the key "st" to the copy/move destination.
     */
    val viewModel: MyStickerDetailsArgs by navArgs()
    /**
     * Button jobs launch here on the IO dispatcher and wrap UI work in
     * withContext(Dispatchers.Main).
     */
    val ioScope = CoroutineScope(Dispatchers.IO)
    /**
     * Base Glide options; the image request in onViewCreated applies these and then sets disk
     * caching to NONE, and the later call wins.
     */
    val glideOptions = RequestOptions()
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .priority(Priority.IMMEDIATE)

    /**
     * requireContext throws if the fragment is not attached, so the first access must happen while
     * it is attached.
     */
    val database: StickersAppDatabase by lazy {
        StickersAppDatabase.provider.getDatabase(requireContext())
    }

    /**
     * Time of the last accepted copy/move click, from SystemClock.elapsedRealtime; it starts at 0,
     * so the first click passes once uptime is at least 500 ms.
     */
    @JvmField var timestamp: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without this flag the fragment's onCreateOptionsMenu is not called.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(
        menu: Menu,
        menuInflater: MenuInflater
    ) {
        // The item IDs this code reacts to, delete_item and update_item, are handled in
        // onOptionsItemSelected.
        menuInflater.inflate(R.menu.my_sticker_details_menu, menu)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val rootView = inflater.inflate(R.layout.fragment_my_sticker_details, container, false)
        // Every view of the layout must be present; the first missing one is reported by its resource name
        var missingId = R.id.add_to_whatsapp_button3
        // return@bind leaves only this block and falls through to the throw below; on success, the
        // return at the end of the block leaves onCreateView.
        run bind@{
            val addToWhatsappButton = ViewBindings.findChildViewById<MaterialButton>(rootView, missingId) ?: return@bind
            missingId = R.id.copy_button
            val copyButton = ViewBindings.findChildViewById<MaterialButton>(rootView, missingId) ?: return@bind
            missingId = R.id.delete_button
            val deleteButton = ViewBindings.findChildViewById<MaterialButton>(rootView, missingId) ?: return@bind
            missingId = R.id.edit_button
            val editButton = ViewBindings.findChildViewById<MaterialButton>(rootView, missingId) ?: return@bind
            missingId = R.id.guideline
            // Some lookups are discarded: they only check that the view exists and are not passed
            // to the binding.
            ViewBindings.findChildViewById<Guideline>(rootView, missingId) ?: return@bind
            missingId = R.id.guideline2
            ViewBindings.findChildViewById<Guideline>(rootView, missingId) ?: return@bind
            missingId = R.id.guideline3
            val guideline3 = ViewBindings.findChildViewById<Guideline>(rootView, missingId) ?: return@bind
            missingId = R.id.guideline4
            ViewBindings.findChildViewById<Guideline>(rootView, missingId) ?: return@bind
            missingId = R.id.guideline44
            ViewBindings.findChildViewById<Guideline>(rootView, missingId) ?: return@bind
            missingId = R.id.like_button
            ViewBindings.findChildViewById<MaterialButton>(rootView, missingId) ?: return@bind
            missingId = R.id.line
            val line = ViewBindings.findChildViewById<View>(rootView, missingId) ?: return@bind
            missingId = R.id.move_button
            val moveButton = ViewBindings.findChildViewById<MaterialButton>(rootView, missingId) ?: return@bind
            missingId = R.id.myStickerToolbar
            val myStickerToolbar = ViewBindings.findChildViewById<Toolbar>(rootView, missingId) ?: return@bind
            missingId = R.id.progress_panel
            ViewBindings.findChildViewById<LinearLayout>(rootView, missingId) ?: return@bind
            missingId = R.id.progress_text
            ViewBindings.findChildViewById<TextView>(rootView, missingId) ?: return@bind
            missingId = R.id.save_button
            val saveButton = ViewBindings.findChildViewById<MaterialButton>(rootView, missingId) ?: return@bind
            missingId = R.id.set_tray_button
            val setTrayButton = ViewBindings.findChildViewById<MaterialButton>(rootView, missingId) ?: return@bind
            missingId = R.id.share_button2
            val shareButton = ViewBindings.findChildViewById<MaterialButton>(rootView, missingId) ?: return@bind
            missingId = R.id.sticker_frame
            val stickerFrame = ViewBindings.findChildViewById<ImageView>(rootView, missingId) ?: return@bind
            missingId = R.id.sticker_info
            val stickerInfo = ViewBindings.findChildViewById<TextView>(rootView, missingId) ?: return@bind
            missingId = R.id.sticker_options
            ViewBindings.findChildViewById<ImageView>(rootView, missingId) ?: return@bind

            // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
            val binding = MyStickerDetailsBinding(
                rootView as ConstraintLayout,
                addToWhatsappButton, copyButton, deleteButton, editButton,
                guideline3, line, moveButton, myStickerToolbar,
                saveButton, setTrayButton, shareButton, stickerFrame, stickerInfo
            )
            this.binding = binding
            val toolbar = binding.myStickerToolbar
            toolbar.title = ""
            (activity as AppCompatActivity?)!!.setSupportActionBar(toolbar)
            return binding.root
        }
        // Gives the full resource name, so the exception names the missing view instead of a bare
        // integer.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // update_item replays a click on the edit button, so the menu and the button share one
        // handler.
        when (item.itemId) {
            R.id.delete_item -> deleteStickerConfirm()
            R.id.update_item -> binding?.editButton?.performClick()
        }
        // Returning true for every item, including unmatched ones, marks the selection as
        // consumed.
        return true
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The action buttons start disabled before the image load is queued.
        binding!!.saveButton.isEnabled = false
        binding!!.editButton.isEnabled = false
        binding!!.shareButton.isEnabled = false
        binding!!.addToWhatsappButton.isEnabled = false
        binding!!.copyButton.isEnabled = false
        binding!!.moveButton.isEnabled = false
        binding!!.deleteButton.isEnabled = false
        binding!!.setTrayButton.isEnabled = false

        // A TextView with marquee ellipsizing only scrolls while it is selected.
        binding!!.saveButton.isSelected = true
        binding!!.editButton.isSelected = true
        binding!!.shareButton.isSelected = true
        binding!!.stickerInfo.isSelected = true
        binding!!.copyButton.isSelected = true
        binding!!.moveButton.isSelected = true
        binding!!.deleteButton.isSelected = true
        binding!!.setTrayButton.isSelected = true

        // For animated stickers, save, edit and share are hidden, copy and move move up to the
        // set-tray row, and move is anchored between guideline3 and the parent's end.
        if (viewModel.sticker.animated) {
            binding!!.saveButton.visibility = View.GONE
            binding!!.editButton.visibility = View.GONE
            binding!!.shareButton.visibility = View.GONE

            val myStickerDetailsFragmentRoot = binding!!.root
            // Cloning copies the root's current constraints, so only the four connections below
            // change.
            val constraintSet = ConstraintSet()
            constraintSet.clone(myStickerDetailsFragmentRoot)
            constraintSet.connect(
                binding!!.copyButton.id,
                ConstraintSet.TOP,
                binding!!.setTrayButton.id,
                ConstraintSet.TOP
            )
            constraintSet.connect(
                binding!!.moveButton.id,
                ConstraintSet.TOP,
                binding!!.setTrayButton.id,
                ConstraintSet.TOP
            )
            constraintSet.connect(
                binding!!.moveButton.id,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END
            )
            constraintSet.connect(
                binding!!.moveButton.id,
                ConstraintSet.START,
                binding!!.guideline3.id,
                ConstraintSet.END
            )
            // applyTo writes the constraints into the children's layout params; requestLayout then
            // measures again with them.
            constraintSet.applyTo(myStickerDetailsFragmentRoot)
            myStickerDetailsFragmentRoot.setConstraintSet(null)
            myStickerDetailsFragmentRoot.requestLayout()
        }

        // The fileUri receiver is unused; run only wraps the string lookup. "HH" is the 24-hour
        // clock, so a 14:05 update shows as 14:05.
        val date = viewModel.sticker.fileUri
            .run { getString(R.string.last_update, SimpleDateFormat("HH:mm dd/MM/yyyy", Locale.US).format(viewModel.sticker.lastUpdateDate)) }
        binding!!.stickerInfo.text = date

        // Loads the file URI at 512 px with no disk or memory caching, so each load reads the file
        // again; a light-gray placeholder shows meanwhile, and the listener receives the fragment.
        val builder =
            GlideApp.with(this)
            .load(viewModel.sticker.fileUri)
            .addListener(StickerImageLoadListener(this))
            .apply(glideOptions)
            .override(512)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .placeholder(ColorDrawable(Color.LTGRAY))
        builder.into(binding!!.stickerFrame)

        binding!!.deleteButton.setOnClickListener { deleteStickerConfirm() }
        // SetAsTrayCoroutine returns whether the tray icon was set; context?.let skips the toast
        // if the fragment has been detached by the time the job ends.
        binding!!.setTrayButton.setOnClickListener {
            ioScope.launch {
                val isSet = SetAsTrayCoroutine(this@MyStickerDetailsFragment).invoke()
                withContext(Dispatchers.Main) {
                    context?.let { StickerPrefs.showShortToast(it, if (isSet) R.string.saved else R.string.toast_failed) }
                }
            }
        }
        // Save, copy and edit use listener classes built with the fragment and an integer code.
        binding!!.saveButton.setOnClickListener(FragmentClickListener(this, 4))
        binding!!.shareButton.setOnClickListener {
            ioScope.launch {
                // Inside launch, this is the coroutine scope, which is passed to the job together
                // with the fragment; only a failure produces a toast.
                val isShared = ShareStickerJob(this, this@MyStickerDetailsFragment).run()
                if (!isShared) withContext(Dispatchers.Main) {
                    context?.let { StickerPrefs.showShortToast(it, R.string.toast_failed) }
                }
            }
        }
        binding!!.copyButton.setOnClickListener(com.applovin.impl.a.a.SharedClickListener(this, 5))
        // Move goes through the 500 ms debounce in onCopyMoveClick.
        binding!!.moveButton.setOnClickListener { onCopyMoveClick(Actions.MOVE) }
        binding!!.editButton.setOnClickListener(ClickDispatcher(this, 3))

        val navController = findNavController()
        val appBarConfiguration = AppBarConfiguration(navController.graph)
        val toolbar = binding!!.myStickerToolbar
        toolbar.title = ""
        // Ties the toolbar to the nav graph so its navigation button follows the back stack.
        toolbar.setupWithNavController(navController, appBarConfiguration)
    }

    /**
     * Requests on the activity with request code 10: on API 29 and above only the write
     * permission, below that write and read; any exception is swallowed, so a failed request is
     * not reported.
     */
    fun requestStoragePermission() {
        try {
            if (Build.VERSION.SDK_INT >= 29) {
                ActivityCompat.requestPermissions(
                    requireActivity(),
                    arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"),
                    10
                )
            } else {
                ActivityCompat.requestPermissions(
                    requireActivity(),
                    arrayOf(
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE"
                    ),
                    10
                )
            }
        } catch (anyException: Exception) {
            // Ignore
        }
    }

    /**
     * Because && binds tighter than ||, this reads as "API below 23, or both permissions granted";
     * 0 is PERMISSION_GRANTED. On API 30 with only write granted, it returns false.
     */
    fun hasStoragePermission(): Boolean {
        return Build.VERSION.SDK_INT < 23
                || ContextCompat.checkSelfPermission(
                    requireActivity(),
                    "android.permission.WRITE_EXTERNAL_STORAGE"
                ) == 0 && ContextCompat.checkSelfPermission(
                    requireActivity(),
                    "android.permission.READ_EXTERNAL_STORAGE"
                ) == 0
    }

    fun deleteStickerConfirm() {
        // No dialog is shown if the fragment has no activity.
        activity?.let { host ->
            val dialog = MaterialAlertDialogBuilder(
                host,
                R.style.App_MaterialAlertDialog
            ).apply {
                setMessage(R.string.delete_sticker_confirm)
                // Inside apply, this is the builder, so the listener receives both the fragment
                // and the builder.
                setPositiveButton(R.string.action_delete, MyStickerDetailsDialogListener(this@MyStickerDetailsFragment, this))
                setNegativeButton(R.string.cancel, null)
            }.create()
            dialog.show()
        }
    }

    /**
     * With no target packs, it offers a dialog whose positive button gets code 1 and the action;
     * otherwise it opens the copy/move screen with the sticker under "st" and the enum under
     * "action".
     */
    fun openCopyMoveDialog(action: Actions, packs: List<StickerPack>) {
        if (packs.isEmpty()) {
            activity?.let { host ->
                val dialog = MaterialAlertDialogBuilder(
                    requireContext(),
                    R.style.App_MaterialAlertDialog
                ).apply {
                    setMessage(if(action == Actions.COPY) R.string.copy_no_packs_available else R.string.move_no_packs_available)
                    setPositiveButton(R.string.create, ConfirmDialogListener(1, this@MyStickerDetailsFragment, action))
                    setNegativeButton(R.string.cancel, null)
                }.create()
                dialog.show()
            }
        } else {
            val bundle = bundleOf("st" to viewModel.sticker, "action" to action)
            val navController = findNavController()
            navController.navigate(
                R.id.action_global_copyMoveStickerFragment,
                bundle,
                null
            )
        }
    }

    /**
     * Inserts an image/webp row into MediaStore and copies the file into it in 1 KB chunks. For a
     * 2,500-byte file, the reads return 1024, 1024, 452 and then -1, which stops the loop.
     */
    @Suppress("NewApi")
    @Throws(IOException::class)
    fun saveToMediaStore(context: Context, srcFile: File, fileName: String): Uri {
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/webp")
        }

        val resolver = context.contentResolver
        var uri: Uri? = null

        // Any failure after the insert deletes the half-written row before rethrowing, so no empty
        // image entry is left behind.
        try {
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                ?: throw IOException("Failed to create new MediaStore record.")

            resolver.openOutputStream(uri)?.use { output ->
                srcFile.inputStream().use { input ->
                    val buffer = ByteArray(1024)
                    while (true) {
                        val bytesRead = input.read(buffer)
                        // A read of 0 also ends the copy, as well as -1 at end of stream.
                        if (bytesRead <= 0) {
                            break
                        }
                        output.write(buffer, 0, bytesRead)
                    }
                }
            } ?: throw IOException("Failed to open output stream.")

            // The URI is only returned after the output and input streams have both been closed by
            // use.
            return uri
        } catch (e: Throwable) {
            if (uri != null) {
                context.contentResolver.delete(uri, null, null)
            }
            throw e
        }
    }

    /**
     * Must be called from a coroutine; the delete runs on IO and then, on the main thread, either
     * pops this screen off the back stack or shows a failure toast.
     */
    suspend fun performDelete(dialog: MaterialAlertDialogBuilder) {
        // DeleteStickerCoroutine is passed as the suspend block to withContext, and its Boolean
        // result is the outcome.
        val isSuccess = withContext(Dispatchers.IO, DeleteStickerCoroutine(this@MyStickerDetailsFragment))

        withContext(Dispatchers.Main) {
            if (isSuccess) {
                val navController = findNavController()
                navController.popBackStack()
            } else {
                // Uses the dialog builder's context instead of the fragment's, so the toast does
                // not need getContext.
                dialog.context.let { ctx ->
                    StickerPrefs.showShortToast(ctx, R.string.toast_failed)
                }
                Unit
            }
        }
    }

    /** Copy or move: 500 ms debounce, then MoveCopyCoroutine on ioScope. */
    private fun onCopyMoveClick(action: Actions) {
        // Example: an accepted click at 10,000 ms sets the timestamp; a click at 10,300 ms is
        // ignored because 300 is less than 500; a click at 10,600 ms is accepted.
        if (SystemClock.elapsedRealtime() - timestamp >= 500L) {
            timestamp = SystemClock.elapsedRealtime()
            try {
                // Logging failures, such as Firebase not being initialized, are printed and do not
                // block the action.
                FirebaseCrashlytics.getInstance().log(if (action == Actions.COPY) "copyButton" else "moveButton")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Runs the shared copy/move routine off the main thread with the fragment and the
            // chosen action.
            ioScope.launch { moveCopy(this@MyStickerDetailsFragment, action) }
        }
    }

    companion object {
        /**
         * Copies src to dst in 1 KB chunks; FileOutputStream creates dst or truncates it, use
         * closes both streams even on error, and IOExceptions reach the caller. A 3,000-byte file
         * is written as 1024 + 1024 + 952 bytes.
         */
        fun copyFile(fragment: MyStickerDetailsFragment, src: File, dst: File) {
            val dstPath = dst.absolutePath
            // Open input and output streams
            FileInputStream(src).use { inStream ->
                FileOutputStream(dst).use { outStream ->
                    // Create a buffer to read data into
                    val buffer = ByteArray(1024)
                    var bytesRead: Int
                    // Read from the input stream until there is nothing more to read
                    while ((inStream.read(buffer)).also { bytesRead = it } > 0) {
                        // Write the buffer content to the output stream
                        outStream.write(buffer, 0, bytesRead)
                    }
                }
            }
        }
    }
}
