/*
 * Shows sticker pack search results in a RecyclerView and sends each row action to navigation,
 * favorite storage or adding the pack to WhatsApp. onCreateView finds the required views and packs
 * them into the binding. onViewCreated then wires the toolbar to the nav graph, sets this fragment
 * as the adapter's click listener, and attaches the editor-action listener and a fragment result
 * listener for the download dialog. For adding to WhatsApp, onItemClick first checks off the main
 * thread whether the pack is downloaded; if not, it shows DownloadPackFragment under DOWNLOAD_TAG,
 * and that dialog's result returns through SearchPackResultListener. The binding is nulled in
 * onDestroyView, so code that runs later must check it.
 */
package stickers.lol.frg

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Date
import app.ui.adapters.HorizontalSpacingDecoration
import analytics.Analytics
import gl.ScreenUtils
import app.sticker.StickerCategory
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import viewmodels.FavoritesViewModel
import stickers.lol.activities.HomeActivity
import stickers.lol.data.PacksAdapter
import stickers.lol.data.StickerPack
import stickers.lol.db.StickersAppDatabase
import stickers.lol.util.Actions
import stickers.lol.R
import wk.SearchFragmentBinding
import listeners.OnItemClickListener
import stickers.lol.async.addToWhatsAppCoroutine
import stickers.lol.async.DownloadPackFragment
import stickers.lol.async.PackDownloadCheck
import stickers.lol.async.SearchEditorActionListener2
import stickers.lol.async.SearchPackResultListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.launch

/**
 * Acts as the adapter's OnItemClickListener, so every action on a list row ends in onItemClick.
 */
class SearchFragment : Fragment(), OnItemClickListener {

    /**
     * Opened on first use rather than at construction, because requireContext() throws until the
     * fragment is attached; its only use is inside toggleFavorite on the IO dispatcher.
     */
    private val databaseLazy by lazy { StickersAppDatabase.provider.getDatabase(requireContext()) }

    /**
     * Scoped to the host activity, so other fragments of that activity using the same view model
     * see the refresh triggered here.
     */
    private val viewModel: FavoritesViewModel by activityViewModels()

    /**
     * Created once per fragment instance, so it outlives each view; onViewCreated reattaches it to
     * the new RecyclerView and resets its listener and list type.
     */
    val packsAdapter = PacksAdapter(this)

    init {
        // Registration happens during construction because the Activity Result API requires it
        // before the fragment is created; the callback ignores the result.
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView; every !! use below assumes a live view.
     */
    var binding: SearchFragmentBinding? = null
    /**
     * Assigned in onViewCreated only when a context is available; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var packsLayoutManager: LinearLayoutManager

    /**
     * Kept so onDestroyView can dismiss the error dialog and cancel its timer instead of letting
     * them outlive the view.
     */
    private var errorDialog: Dialog? = null
    private var errorTimer: CountDownTimer? = null

    /**
     * Each lookup throws a NullPointerException naming the missing resource, so a layout without
     * one of these IDs fails here rather than at first use.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedData2: Bundle?): View {

        val v = inflater.inflate(R.layout.fragment_search, container, false)
        val noResultsListText: TextView = v.findViewById<TextView>(R.id.no_packs_text)
            ?: throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(R.id.no_packs_text)}")
        val headerlayout = v.findViewById<ConstraintLayout>(R.id.search_bar_header)
            ?: (throw NullPointerException(
                "Missing required view with ID: ${v.resources.getResourceName(
                    R.id.search_bar_header
                )}"
            ))
        val searchBar = v.findViewById<TextInputLayout>(R.id.search_bar_layout)
            ?: (throw NullPointerException(
                "Missing required view with ID: ${v.resources.getResourceName(
                    R.id.search_bar_layout
                )}"
            ))

        val pb = v.findViewById<CircularProgressIndicator>(R.id.searchProgressBar)
            ?: (throw NullPointerException(
                "Missing required view with ID: ${v.resources.getResourceName(
                    R.id.searchProgressBar
                )}"
            ))

        val packsRv = v.findViewById<RecyclerView>(R.id.searchRecyclerview)
            ?: (throw NullPointerException(
                "Missing required view with ID: ${v.resources.getResourceName(
                    R.id.searchRecyclerview
                )}"
            ))

        val searchBarEditTx = v.findViewById<TextInputEditText>(R.id.search_text)
            ?: (throw NullPointerException(
                "Missing required view with ID: ${v.resources.getResourceName(
                    R.id.search_text
                )}"
            ))

        val searchToolbar = v.findViewById<Toolbar>(R.id.searchToolbar)
            ?: (throw NullPointerException(
                "Missing required view with ID: ${v.resources.getResourceName(
                    R.id.searchToolbar
                )}"
            ))

        // The inflated root must be a ConstraintLayout or this cast throws; the toolbar is then
        // installed as the action bar, which needs an attached AppCompatActivity host.
        binding = SearchFragmentBinding(
            v as ConstraintLayout,
            noResultsListText,
            searchBar,
            pb,
            packsRv,
            searchBarEditTx,
            searchToolbar
        )


        (activity as AppCompatActivity?)!!.setSupportActionBar(searchToolbar)
        return binding!!.root
    }

    /**
     * The timer is cancelled before the dialog is dismissed and the binding cleared, so its
     * onFinish cannot fire against a dead view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        errorTimer?.cancel()
        errorTimer = null
        errorDialog?.dismiss()
        errorDialog = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Reset on every new view because the adapter survives view recreation.
        packsAdapter.onItemClickListener = this
        packsAdapter.listType = StickerCategory.CAT
        context?.let {
            packsLayoutManager = LinearLayoutManager(it)
        }

        val navController = findNavController()
        // Built from the whole graph, so only the start destination counts as top level and other
        // destinations get an Up button on the toolbar.
        val appBarConfiguration = AppBarConfiguration(navController.graph)
        binding!!.searchToolbar.setupWithNavController(navController, appBarConfiguration)

        binding!!.searchRecyclerview.setLayoutManager(packsLayoutManager)
        resources.getDimensionPixelSize(R.dimen.packs_spacing_bottom)
        binding!!.searchRecyclerview.addItemDecoration(
            HorizontalSpacingDecoration(
                resources.getDimensionPixelSize(R.dimen.packs_spacing_top),
            ),
        )
        binding!!.searchRecyclerview.setAdapter(packsAdapter)

        // A non-null local that shadows the field; the listeners below capture this binding of the
        // current view.
        val binding = this.binding!!

        val searchEdittext = binding.searchText
        val searchLabel = binding.searchBarLayout

        // The start icon clears both results and text; clearPacks shows the progress bar only when
        // there were results to remove.
        searchLabel.setStartIconOnClickListener{
            clearPacks()
            searchEdittext.setText("")
        }

        // Set listeners
        searchEdittext.setOnClickListener {
            // Every tap on the field wipes its text, even in the middle of editing.
            searchEdittext.setText("")
        }

        // Searches start from the keyboard's editor action, handled with this fragment and the
        // field.
        searchEdittext.setOnEditorActionListener(SearchEditorActionListener2( this@SearchFragment, searchEdittext))
        searchLabel.requestFocus()
        // The same constant is the tag DownloadPackFragment is shown with in onItemClick.
        setFragmentResultListener(DOWNLOAD_TAG, SearchPackResultListener(this@SearchFragment))
    }

    /**
     * Logs the result code to Analytics and to Firebase as an ADD_TO_WHATSAPP event; for example,
     * code 0 gives the ITEM_ID "packs.example 0". All steps run inside try blocks, so failures are
     * printed rather than thrown.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            try {
                Analytics.getInstance().log("addToWhatsAppContent result: $resultCode")
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Skipped when detached, since FirebaseAnalytics needs a Context.
            context?.let {
                val firebaseAnalytics = FirebaseAnalytics.getInstance(it)
                val itemId = "packs.example $resultCode"
                val bundle = Bundle()
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemId)
                firebaseAnalytics.logEvent("ADD_TO_WHATSAPP", bundle)
            }
            if (resultCode == RESULT_CANCELED && data != null) {
                try {
                    data.extras?.keySet()?.forEach { key -> data.extras?.get(key)?.toString() }
                    data.getStringExtra("validation_error")
                } catch (e: Exception) {
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedData2: Bundle?) {
        super.onCreate(savedData2)
        // Without this call, the menu callbacks below are not invoked for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.search_menu, menu)
    }

    /**
     * The show_emojis item hides the keyboard, empties the field and clears the results. Returning
     * false for every item leaves the selection unconsumed, so other handlers still receive it.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {
            R.id.show_emojis_item -> {
                val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(binding!!.searchText.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                binding!!.searchText.setText("")
                clearPacks()
            }
        }
        return false
    }


    /**
     * Does nothing when the list is already empty, so the progress bar is shown and the no-results
     * text hidden only when results were removed; requires a live binding.
     */
    fun clearPacks() {
        if (packsAdapter.currentList.isNotEmpty()) {
            // submitList dispatches the removal notice for the old items itself.
            packsAdapter.submitList(emptyList())
            binding!!.searchProgressBar.setVisibility(View.VISIBLE)
            binding!!.noPacksText.setVisibility(View.GONE)
        }
    }

    /**
     * Returns early for NO_POSITION and for non-StickerPack items; actions not listed fall into
     * the empty else branch.
     */
    override fun onItemClick(packPosition: Int, action: Actions) {

        if (packPosition == RecyclerView.NO_POSITION) {
            return
        }
        // The casts to StickerPack in the branches below rely on this check of the same position.
        if (packsAdapter.getItem(packPosition) !is StickerPack) return

        when (action) {
            Actions.PACK_DETAILS -> {
                // A navigation failure, such as an action not valid from the current destination,
                // is printed and dropped.
                try {
                    val pack = packsAdapter.getItem(packPosition)
                    val bundle = bundleOf("pack" to pack)
                    findNavController()
                        .navigate(R.id.action_global_packDetailsFragment, bundle, null)
                } catch (err: Exception) {
                    err.printStackTrace()
                }
            }
            Actions.SHARE_PACK -> {
                val pack = packsAdapter.getItem(packPosition) as StickerPack

                val arguments = bundleOf("pack" to pack)
                findNavController()
                    .navigate(R.id.action_global_packShareFragment, arguments, null)
            }
            Actions.FAVORITE_PACK -> {
                try {
                    val pack = packsAdapter.getItem(packPosition) as StickerPack
                    // Launched in the view's lifecycle scope, so the toggle is cancelled if the
                    // view is destroyed first.
                    viewLifecycleOwner.lifecycleScope.launch {
                        toggleFavorite(pack, packPosition)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            Actions.ADD_TO_WHATSAPP -> {
                val pack = packsAdapter.getItem(packPosition) as StickerPack
                val addToWhatsAppContent = "ADD_TO_WHATS " + pack.identifier
                try {
                    Analytics.getInstance().log(addToWhatsAppContent)
                } catch (err: Exception) {
                    err.printStackTrace()
                }
                // The download check runs off the main thread, and launchAddToWhatsApp is also
                // called from the IO dispatcher. Showing the dialog switches to Main because it
                // commits a fragment transaction.
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                    if (validatePack(pack, this@SearchFragment)) {
                        launchAddToWhatsApp(this@SearchFragment, pack)
                    } else {
                        withContext(Dispatchers.Main) {
                            DownloadPackFragment(pack).show(parentFragmentManager, DOWNLOAD_TAG)
                        }
                    }
                }
            }

            else -> {
            }
        }
    }

    /**
     * Flips the flag, then on IO inserts the pack with a fresh lastUpdateDate when it becomes a
     * favorite, or deletes it otherwise. Back on the lifecycle scope's main dispatcher, it rebinds
     * the row with the pack as payload. It refreshes the shared favorites only when the pack
     * becomes a favorite.
     */
    private suspend fun toggleFavorite(pack: StickerPack, position: Int) {
        pack.isFavorite = !pack.isFavorite
        withContext(Dispatchers.IO) {
            val database = databaseLazy.stickerDao()
            if (pack.isFavorite == true) {
                pack.lastUpdateDate = Date()
                database.insertPacks(listOf(pack))
            } else {
                database.deleteStickerPack(pack)
            }
        }
        packsAdapter.notifyItemChanged(position, pack)
        if (pack.isFavorite) {
            viewModel.refreshFavorites()
        }
    }

    /**
     * Shows a cancelable, toast-style dialog with the error_downloading_pack text and no dimming
     * behind it, then dismisses it after 3500 ms.
     */
    fun showDownloadErrorDialog(iconRes: Int, msg: Long) {
        val builder = MaterialAlertDialogBuilder(requireContext(), 0)
        val dialog = builder.create()
        dialog.window?.setBackgroundDrawableResource(R.drawable.toast_shape5)
        dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        val margin = ScreenUtils.getScreenHeight() / 3

        val inflater = layoutInflater
        // Inflated with a null parent, so the XML root's layout parameters are not applied;
        // setView attaches it to the dialog.
        val toastDialog = inflater.inflate(R.layout.toast_dialog, null)
        val messageTv = toastDialog.findViewById<TextView>(R.id.t2)
        messageTv.setText(R.string.error_downloading_pack)

        dialog.setView(toastDialog)
        dialog.setCancelable(true)
        dialog.show()
        // Stored with the timer so onDestroyView can clean up both.
        errorDialog = dialog

        // Only onFinish acts: at 3500 ms it dismisses the dialog if the view still exists, and it
        // swallows any exception from dismissing.
        errorTimer = object : CountDownTimer(3500, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                try {
                    if (binding != null) {
                        dialog.dismiss()
                    }
                } catch (e: Exception) {}
            }
        }.start()
    }

    /**
     * Asks WhatsApp to add the pack once the interstitial closes; the result comes back to
     * onActivityResult under request code 2005.
     */
    fun openWAWith(stickerPack: StickerPack) {
        // Throws if there is no view or the fragment is detached, and the cast requires a
        // HomeActivity host.
        viewLifecycleOwner.lifecycleScope.launch {
            (requireActivity() as HomeActivity).addStickerPackToWhatsApp(this@SearchFragment, stickerPack)
        }
    }

    companion object {
        const val REQUEST_CODE_LANCHER = 0
        private const val RESULT_CANCELED = 0
        /**
         * Used both as the fragment result key and as the download dialog's tag.
         */
        private const val DOWNLOAD_TAG = "download_tag"

        init {
            // The resulting set is not kept.
            listOf<Byte>(6, 9, 10, 11, 12, 16, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28)
                .map { it.toInt() }
                .toSet()
        }

        /**
         * Returns false without checking when the fragment is detached. Otherwise it runs
         * PackDownloadCheck on IO, passing that coroutine scope as the first argument.
         */
        private suspend fun validatePack(
            pack: StickerPack,
            fragment: SearchFragment,
        ): Boolean {
            val context = fragment.context ?: return false
            return withContext(Dispatchers.IO) { PackDownloadCheck(this, context, pack).isDownloaded() }
        }
        /**
         * Logs a launch event, then starts addToWhatsAppCoroutine in the view lifecycle scope.
         * Only an ActivityNotFoundException thrown before launch returns reaches the catch below;
         * one thrown inside the coroutine does not.
         */
        fun launchAddToWhatsApp(
            fragment: SearchFragment,
            pack: StickerPack,
        ) {
            try {
                try {
                    Analytics.getInstance().log("addToWhatsAppContent: launch")
                } catch (err: Exception) {
                    err.printStackTrace()
                }

                // Does nothing when detached. The host must be HomeActivity, which logs the pack's
                // use before the add coroutine starts.
                fragment.activity?.let { activity ->
                    val homeActivity = activity as HomeActivity
                    homeActivity.logPackUse(pack)
                    fragment.viewLifecycleOwner.lifecycleScope.launch {
                        addToWhatsAppCoroutine(activity, fragment, pack)
                    }
                }
            } catch (e: ActivityNotFoundException) {
            }
        }
    }
}
