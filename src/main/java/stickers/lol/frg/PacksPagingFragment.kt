/*
 * Shows a vertically scrolling, paged list of sticker packs for the list id taken from the
 * navigation arguments. In init, a coroutine waits for the CREATED state and reads the stored
 * favorites once. It then collects a Pager, turns each remote pack into a StickerPack flagged as
 * favorite by identifier, and submits each PagingData to the adapter on the main thread.
 * onCreateView builds the binding and onViewCreated wires the layout manager, toolbar, load-state
 * listener and fragment-result listeners; onDestroyView detaches the listener and adapter. Clicks
 * are routed by Actions to navigation, a database favorite toggle, or adding to WhatsApp after a
 * download check, with a download dialog as the fallback.
 */
package stickers.lol.frg

import analytics.Analytics
import android.app.Activity
import android.content.ActivityNotFoundException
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
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.paging.map
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.firebase.analytics.FirebaseAnalytics
import app.sticker.StickerCategory
import app.sticker.StickerPrefs
import databinding.PacksPagingBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listeners.OnItemClickListener
import paging.PacksPagingSource
import app.media.PacksViewModel2
import app.media.PacksViewModelFactory2
import app.media.StickersRepository
import smartdevelop.ir.eram.showcaseviewlib.GuideView
import smartdevelop.ir.eram.showcaseviewlib.config.DismissType
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity
import stickers.lol.R
import stickers.lol.activities.HomeActivity
import stickers.lol.data.DataConvertor
import stickers.lol.data.PacksPagingAdapter
import stickers.lol.data.StickerPack
import stickers.lol.db.StickersAppDatabase
import app.ui.adapters.HorizontalSpacingDecoration
import app.ui.adapters.StickerPackViewHolder
import stickers.lol.async.DownloadPackFragment
import stickers.lol.async.PackLoadStateListener
import stickers.lol.async.PackResultListener2
import stickers.lol.async.PacksPagingFragmentArgs
import stickers.lol.async.PacksPagingResultCallback
import stickers.lol.net.StickersApiService
import stickers.lol.util.Actions
import viewmodels.FavoritesViewModel
import viewmodels.TokenViewModel
import java.util.Date

// Fragment for displaying paging packs
class PacksPagingFragment :
    Fragment(), OnItemClickListener {
    /**
     * Only a result code equal to this value, together with non-null data, gets past the early
     * return in onActivityResult; 0 is the value of Activity.RESULT_CANCELED.
     */
    companion object {
        const val defaultCode = 0
    }

    /**
     * Shared with the activity; its token is read once in init and passed to every
     * PacksPagingSource the Pager creates.
     */
    private val tokenViewModel: TokenViewModel by activityViewModels()
    /**
     * Activity-scoped so that the reload triggered after a pack is favorited reaches the favorites
     * list elsewhere in the activity.
     */
    private val favoritesViewModel : FavoritesViewModel by activityViewModels()
    /**
     * Non-null only between onCreateView and onDestroyView, so every binding!! access must fall
     * inside that window.
     */
    var binding: PacksPagingBinding? = null
    /**
     * Assigned in onViewCreated. onOptionsItemSelected reads it inside a try, so reading it before
     * assignment is caught there.
     */
    private lateinit var layoutManager: LinearLayoutManager
    private val navArguments: PacksPagingFragmentArgs by navArgs()
    /**
     * Created with the fragment, not the view, so it outlives view recreation; onDestroyView
     * detaches it from the RecyclerView for that reason.
     */
    private val pagingAdapter = PacksPagingAdapter(this)

    /**
     * The exact instance added in onViewCreated is kept so onDestroyView can remove that same
     * listener.
     */
    private var packLoadStateListener: PackLoadStateListener? = null

    /**
     * Lazy because requireContext throws before the fragment is attached; its first use is inside
     * the launchWhenCreated block.
     */
    private val database by lazy {
        StickersAppDatabase.provider.getDatabase(requireContext())
    }

    /**
     * The factory builds the repository from an API service set up with the current locale's
     * language. It first runs when init's coroutine touches listViewModel.
     */
    private val listViewModel: PacksViewModel2 by viewModels {
        PacksViewModelFactory2(
            StickersRepository(
                StickersApiService.create(resources.configuration.locale.language, requireContext())
            )
        )
    }

    /**
     * Assigned only when the help guide is shown, which is why onPause checks isInitialized before
     * touching it.
     */
    private lateinit var mGuideView: GuideView

    /**
     * Field initializers have run by this point, but context, navArgs and view models are usable
     * only once the lifecycle reaches CREATED, which launchWhenCreated waits for.
     */
    init {
        lifecycleScope.launchWhenCreated {
            withContext(Dispatchers.IO) {
                // Read once before collection starts; the favorite action later flips isFavorite
                // on the item itself rather than relying on this snapshot.
                val favoritePacks = database.stickerDao().getFavoritePacks(navArguments.listId)
                val viewModel = listViewModel
                val args = navArguments
                val token = tokenViewModel.token
                val listId = args.listId
                val repository = viewModel.repository
                // Page size 10 with 0.0 as the initial key. The factory lambda is called for each
                // new PagingSource, cachedIn keeps loaded pages in the view model's scope, and
                // collectLatest cancels work on an older PagingData when a newer one arrives.
                Pager(PagingConfig(pageSize = 10), 0.0) { PacksPagingSource(repository, listId, token) }
                    .flow
                    .cachedIn(viewModel.viewModelScope)
                    .collectLatest { pagingData ->
                        try {
                            // Converts the remote packs and marks the ones already stored for this list
                            val pp = pagingData.map { remotePack ->
                                var tags: List<String> = emptyList()
                                // A null or unparsable tags value leaves tags as the empty list
                                // instead of failing the whole page.
                                try {
                                    if (remotePack.tags != null) {
                                        tags = DataConvertor().stringToStringList(remotePack.tags)
                                    }
                                } catch (e: Exception) {
                                }
                                // Built positionally from remote fields plus fixed values. The
                                // store link is the store URL with androidPlayStoreLink appended,
                                // and both dates are set to the current time at conversion.
                                val pack = StickerPack(
                                    remotePack.ID,
                                    remotePack.NAME,
                                    remotePack.publisherName,
                                    "",
                                    "https://publisher.example",
                                    getString(R.string.privacy_policy_link),
                                    getString(R.string.privacy_policy_link),
                                    "1",
                                    false,
                                    remotePack.publisherName,
                                    "tray.webp",
                                    "https://play.google.com/store/apps/details?id=" + remotePack.androidPlayStoreLink,
                                    "",
                                    remotePack.isNew,
                                    remotePack.animated,
                                    false,
                                    remotePack.category,
                                    remotePack.downloads,
                                    remotePack.stickersCount,
                                    remotePack.downloadSize,
                                    Date(),
                                    Date(),
                                    tags,
                                    listOf(
                                        remotePack.preview1,
                                        remotePack.preview2,
                                        remotePack.preview3,
                                        remotePack.preview4,
                                        remotePack.preview5
                                    ),
                                    remotePack.packUrl,
                                    remotePack.dynamicLink,
                                    remotePack.telegramScheme,
                                    false,
                                    false,
                                    remotePack.trayImageFile,
                                    remotePack.resourceUrlPrefix
                                )
                                // Linear search over the favorites snapshot, matched by identifier
                                // only; a pack with no match gets false.
                                pack.isFavorite = favoritePacks.find { it.identifier == pack.identifier } != null
                                pack
                            }
                            // The adapter is touched on the main thread. submitData suspends until
                            // the next PagingData replaces it, which collectLatest handles by
                            // cancelling this call.
                            withContext(Dispatchers.Main) {
                                try {
                                    Analytics.getInstance().log("submitData")
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                pagingAdapter.submitData(pp)
                            }
                        } catch (e: Exception) {
                            // A failure while mapping or submitting one PagingData is printed and
                            // dropped; collection goes on with the next emission.
                            e.printStackTrace()
                        }
                    }
            }
        }
        // The Activity Result API requires registration before the fragment is created, so it is
        // done in init; the callback does nothing.
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked for
        // this fragment.
        setHasOptionsMenu(true)
    }


    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.packs_menu, menu)
    }



    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Binds widgets to binding layout file.
        val view = layoutInflater.inflate(R.layout.fragment_paging_packs, viewGroup, false)
        // missingId always names the view currently being looked up. For example, if the toolbar
        // exists but packsTryAgainPanel does not, the exception names packsTryAgainPanel.
        var missingId = R.id.packsToolbar
        val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.packsToolbar)
        if (toolbar != null) {
            missingId = R.id.packsTryAgainPanel
            val tryAgainPanel = ViewBindings.findChildViewById<LinearLayout>(view, R.id.packsTryAgainPanel)
            if (tryAgainPanel != null) {
                missingId = R.id.progressBar44
                val progressIndicator =
                    ViewBindings.findChildViewById<CircularProgressIndicator>(view, R.id.progressBar44)
                if (progressIndicator != null) {
                    missingId = R.id.recyclerview
                    val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerview)
                    if (recyclerView != null) {
                        // The root is cast to ConstraintLayout, so a layout with a different root
                        // type fails here with a ClassCastException.
                        binding = PacksPagingBinding(
                            view as ConstraintLayout,
                            toolbar,
                            tryAgainPanel,
                            progressIndicator,
                            recyclerView
                        )
                        // Sets binding toolbar to supportActionBar
                        (activity as AppCompatActivity?)!!.setSupportActionBar(toolbar)
                        return binding!!.root
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removal must happen before nulling the field, or the listener would stay attached to the
        // long-lived adapter.
        packLoadStateListener?.let { pagingAdapter.removeLoadStateListener(it) }
        packLoadStateListener = null
        // The adapter outlives the view, so clearing it lets the RecyclerView and its holders be
        // released along with the view.
        binding?.recyclerview?.adapter = null
        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.help_item) {
            try {
                // findFirstVisibleItemPosition returns -1 when nothing is laid out. The holder
                // lookup or cast then fails, and the empty catch turns the help click into a
                // no-op.
                val firstVisibleItem: Int = layoutManager.findFirstVisibleItemPosition()
                val firstHolderInView =
                    binding!!.recyclerview.findViewHolderForAdapterPosition(firstVisibleItem) as StickerPackViewHolder

                val guideView = GuideView.Builder(requireContext())
                    .setTitle(getString(R.string.add_to_wa_help_title))
                    .setContentText(getString(R.string.add_to_wa_help_text) )
                    .setGravity(Gravity.auto)
                    .setDismissType(DismissType.anywhere)
                    .setTargetView(firstHolderInView.addButton)
                    .setContentTextSize(12) //dp
                    .setTitleTextSize(14) //dp
                    .setGuideListener {

                    }
                    .build()
                // Stored so onPause can take the overlay off the decor view.
                mGuideView = guideView
                guideView.show()
            } catch (e: Exception) {

            }
        }
        // Returns true for every item, so any menu click counts as handled, not just help_item.
        return true
    }

    override fun onPause() {
        super.onPause()

        // The guide is removed from the activity's decor view so the overlay does not remain after
        // the fragment pauses; removing a view that is not a child does nothing.
        if (this::mGuideView.isInitialized) {
            val activity = context as Activity?
            val decor = activity!!.window.decorView as ViewGroup
            decor.removeView(mGuideView)
        }
    }

    override fun onViewCreated(viewGroup: View, savedInstanceState: Bundle?) {
        // Results posted under settings_tag are handled by PacksPagingResultCallback for as long
        // as this fragment is at least started.
        setFragmentResultListener("settings_tag", PacksPagingResultCallback(this))


        context?.let { it1 -> StickerPrefs.verifyPackage(it1) }
        // A new listener is made per view; it is stored so onDestroyView can remove the one added
        // here.
        val loadStateListener = PackLoadStateListener(this)
        packLoadStateListener = loadStateListener
        pagingAdapter.addLoadStateListener(loadStateListener)
        // The try-again panel asks the adapter to retry its failed loads.
        binding!!.packsTryAgainPanel.setOnClickListener {
            pagingAdapter.retry()
        }
        // Set before the adapter is attached to the RecyclerView below.
        pagingAdapter.listType = StickerCategory.CAT

        if (context != null) {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        }

        val navController = findNavController()
        val appBarConfiguration = AppBarConfiguration(navController.graph)

        val toolbar = binding!!.packsToolbar
        toolbar.title = navArguments.listTitle
        // Connects the toolbar's navigation button and title to the nav graph; listTitle is set
        // first.
        toolbar.setupWithNavController(navController, appBarConfiguration)

        binding!!.recyclerview.setHasFixedSize(true)
        binding!!.recyclerview.layoutManager = layoutManager
        resources.getDimensionPixelSize(R.dimen.packs_spacing_bottom)
        binding!!.recyclerview.addItemDecoration(
            HorizontalSpacingDecoration(
                resources.getDimensionPixelSize(
                    R.dimen.packs_spacing_top
                )
            )
        )
        // Attached after the layout manager so the first bind already has a layout to use.
        binding!!.recyclerview.adapter = pagingAdapter
        // The key matches the tag of the DownloadPackFragment shown in onItemClick, and
        // PackResultListener2 receives the download outcome.
        setFragmentResultListener("download_tag", PackResultListener2(this))
    }

    override fun onItemClick(position: Int, listAction: Actions) {
        // -1 is RecyclerView.NO_POSITION. A null item, such as a placeholder not yet loaded, is
        // also ignored.
        if (position == -1 || pagingAdapter.getListItem(position) == null) {
            return
        }
        when (listAction) {
            Actions.share -> {
                val stickerPack = pagingAdapter.getListItem(position) as StickerPack
                val setArgs = bundleOf("pack" to stickerPack)
                findNavController().navigate(
                    R.id.action_global_packShareFragment,
                    setArgs, null
                )
            }
            Actions.select_window -> {
                try{
                    val stickerPack = pagingAdapter.getListItem(position) as StickerPack
                    // The logged event is "SELECT " followed by the pack identifier.
                    val query = "SELECT ${stickerPack.identifier}"
                    try {
                        Analytics.getInstance().log(query)
                    }catch (e : Exception){e.printStackTrace()}
                    val setArgs = bundleOf("pack" to stickerPack)
                    findNavController().navigate(R.id.action_global_packDetailsFragment, setArgs, null)
                }catch (e : Exception){e.printStackTrace()}
            }
            Actions.favorite ->{
                try{
                    val pack = pagingAdapter.getListItem(position) as StickerPack
                    // Runs in the view lifecycle scope, so it is cancelled if the view goes away.
                    // The flag is flipped on the main thread, persisted on IO, and the row is
                    // redrawn afterwards.
                    viewLifecycleOwner.lifecycleScope.launch {
                        pack.isFavorite = !pack.isFavorite
                        withContext(Dispatchers.IO) {
                            if (pack.isFavorite) {
                                // Only packs being added get a fresh lastUpdateDate; a removed
                                // pack is deleted as given.
                                pack.lastUpdateDate = Date()
                                database.stickerDao().insertPacks(listOf(pack))
                            } else {
                                database.stickerDao().deleteStickerPack(pack)
                            }
                        }
                        // Passes the pack as the change payload so the adapter can do a partial
                        // rebind of that row.
                        pagingAdapter.notifyItemChanged(position,pack)
                        if(pack.isFavorite){
                            // Refresh Favorites list
                            favoritesViewModel.load()
                        }
                    }
                }catch (e : Exception){e.printStackTrace()}
            }
            Actions.addToWhatsApp -> {
                val pack = pagingAdapter.getListItem(position) as StickerPack
                val query = "ADD_TO_WHATS ${pack.identifier}"
                try {
                    Analytics.getInstance().log(query)
                }catch (e : Exception){e.printStackTrace()}
                // Runs on IO because the download check reads storage. launchAddToWhatsApp is
                // therefore called from an IO thread, and it starts its own coroutine for the add
                // step.
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                    if (ensureStickerPackDownloaded(this@PacksPagingFragment, pack)) {
                        launchAddToWhatsApp(pack, this@PacksPagingFragment)
                    } else {
                        withContext(Dispatchers.Main) {
                            // Showing a dialog requires the main thread; the tag is the same
                            // string as the result key registered in onViewCreated.
                            DownloadPackFragment(pack).show(parentFragmentManager, "download_tag")
                        }
                    }
                }
            }
            else -> {
            }
        }
    }


    /**
     * Logs the launch and records the pack's use through HomeActivity. The add itself runs in a
     * coroutine on the fragment's view lifecycle scope, whose dispatcher is Main. Nothing happens
     * when the fragment is detached.
     */
    fun launchAddToWhatsApp(
        stickerPack: StickerPack,
        frag: PacksPagingFragment
    ) {
        try{Analytics.getInstance().log("""addToWhatsAppContent: launch""")}catch (e : Exception){e.printStackTrace()}

        try {
            frag.activity?.let { fragAct ->
                (fragAct as HomeActivity).logPackUse(stickerPack)
                frag.viewLifecycleOwner.lifecycleScope.launch {
                    fragAct.addStickerPackToWhatsApp(frag, stickerPack)
                }


            }
        } catch (exception: ActivityNotFoundException) {
        }
    }

    /**
     * Returns false when the fragment has no context, and false for an empty identifier without
     * touching storage. Otherwise the answer is stickerPack.isDownloaded.
     */
    private suspend fun ensureStickerPackDownloaded(fragAct: PacksPagingFragment, stickerPack: StickerPack): Boolean {
        val appCtx = fragAct.context ?: return false
        return withContext(Dispatchers.IO) {
            val packId = stickerPack.identifier
            val isPackValid = packId.isNotEmpty()
            isPackValid && stickerPack.isDownloaded(appCtx)
        }
    }

    /**
     * Every result is logged to both analytics services and increments the use count, whatever the
     * code. Processing then stops unless resultCode equals defaultCode and data is non-null; for
     * example, resultCode -1 returns right after counting.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {

            val prefs = context?.let { StickerPrefs }
            try{Analytics.getInstance().log("""addToWhatsAppContent result: $resultCode""")}catch (e : Exception){e.printStackTrace()}
            context?.let {
                val firebaseAnalytics = FirebaseAnalytics.getInstance(it)
                val bundle = Bundle()
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "app.example $resultCode")
                firebaseAnalytics.logEvent("ADD_TO_WHATSAPP", bundle)
            }

            context?.let { context -> StickerPrefs.incrementUseCount(context) }
            // The early return sits inside the try, so a failure in logging or counting also ends
            // the method.
            if (resultCode != defaultCode || data == null) {
                return
            }
        } catch (e : Exception) {
            e.printStackTrace()
            return
        }
        // The extras and the validation error are read but not shown to users
        try {
            val extras = data?.extras
            if (extras != null) {
                for (key in extras.keySet()) {
                    extras.get(key)?.toString()
                }
            }
            data?.getStringExtra("validation_error")
        } catch (e : Exception) {
        }
    }

    /**
     * Shows a short, undimmed, toast-like dialog with the download error text that closes itself
     * after a fixed delay.
     */
    fun showDownloadError(dur: Int, l: Long) {
        // Create an alert dialog builder
        val builder = MaterialAlertDialogBuilder(requireContext(), 0)
        val dialog = builder.create()
        dialog.window?.setBackgroundDrawableResource(R.drawable.toast_shape5)
        // Clearing the dim flag keeps the screen behind the message at full brightness.
        dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        val inflater: LayoutInflater = layoutInflater
        val dialogLayout =  inflater.inflate(R.layout.toast_dialog,null)

        // setText returns Unit, so apply has no useful receiver; its block simply runs once after
        // the text is set.
        dialogLayout.findViewById<TextView>(R.id.t2)
        .setText(R.string.error_downloading_pack)
            .apply {
                dialog.setView(dialogLayout)
                dialog.setCancelable(true)
                dialog.show()
                // 3500ms = 3.5 seconds
                val timer = object : CountDownTimer(3500, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                    }

                    override fun onFinish() {
                        // Dismiss the dialog when the timer ends
                        try {
                            // The dialog is closed whenever it is still showing.
                            if (dialog.isShowing) {
                                // If the user already cancelled the dialog, isShowing is false and
                                // no second dismiss is attempted.
                                dialog.dismiss()
                            }

                        } catch (exception: Exception) {
                        }
                    }
                }
                // Start the timer
                timer.start()

            }
    }


}
