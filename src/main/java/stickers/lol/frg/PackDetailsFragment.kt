/*
 * Shows one sticker pack's details: its name, sticker count and a three-column grid of its
 * stickers, with menu actions to mark it favorite or share it. When the fragment starts, it
 * disables the add button and shows the spinner. The result of packDetailsDownloadCheckCoroutine
 * then decides whether ReadLocalPackDataJob reads the pack or PackDataLoader loads it with the
 * token from TokenViewModel. Helper classes receive this fragment and work through its public
 * members: binding, stickersAdapter, database, getArgs() and showToast. Any code that touches
 * binding must run between onCreateView and onDestroyView, because binding is null outside that
 * window.
 */
package stickers.lol.frg

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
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
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Guideline
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.firebase.analytics.FirebaseAnalytics
import databinding.FragmentHome2Binding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listeners.OnItemClickListener
import analytics.Analytics
import app.sticker.StickerPrefs
import stickers.lol.R
import stickers.lol.activities.HomeActivity
import stickers.lol.async.CheckPackDownloadTask
import stickers.lol.async.PackDataLoader
import stickers.lol.async.PackDetailsFragmentArgs
import stickers.lol.async.ReadLocalPackDataJob
import stickers.lol.async.packDetailsDownloadCheckCoroutine
import stickers.lol.async.updatePackFav
import stickers.lol.async.PackDetailsResultCallback
import stickers.lol.async.PackDetailsSpanSizeLookup
import stickers.lol.data.PackStickersAdapter
import stickers.lol.data.Sticker
import stickers.lol.data.StickerPass
import stickers.lol.data.StickersItemDecoration
import stickers.lol.db.StickersAppDatabase
import stickers.lol.net.StickerInfo
import stickers.lol.util.Actions
import stickers.lol.net.PacksRepository
import viewmodel.ListViewModel
import viewmodel.ListViewModelFactory
import viewmodels.FavoritesViewModel
import viewmodels.TokenViewModel
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Also acts as the sticker adapter's click listener, so taps on grid cells arrive in onItemClick.
 */
class PackDetailsFragment : Fragment(), OnItemClickListener {
    /**
     * Assigned only in onCreateOptionsMenu, so reading it before the menu is built throws.
     */
    lateinit var favMenuItem: MenuItem
    /**
     * Non-null only from onCreateView until onDestroyView; helper classes that outlive the view
     * must null-check it rather than use !!.
     */
    var binding: FragmentHome2Binding? = null

    /**
     * Loaded on first use because requireContext() fails before the fragment is attached; in
     * practice this is the first time a non-favorite pack is marked.
     */
    private val favAnimator: AnimatorSet by lazy {
        AnimatorInflater.loadAnimator(
            requireContext(),
            R.animator.scale_add3
        ) as AnimatorSet
    }

    /**
     * Scoped to the host activity, so every fragment in that activity shares one instance.
     */
    val favoritesViewModel: FavoritesViewModel by activityViewModels()

    private val argsLazy by navArgs<PackDetailsFragmentArgs>()

    /**
     * Created with the fragment, not the view, so it survives view recreation; onDestroyView
     * detaches it from the old RecyclerView.
     */
    val stickersAdapter: PackStickersAdapter = PackStickersAdapter(this)

    /**
     * Lazy for the same reason as favAnimator: the provider needs a context that exists only after
     * attach.
     */
    val database: StickersAppDatabase by lazy {
        StickersAppDatabase.provider.getDatabase(
            requireContext()
        )
    }


    /**
     * Built on first access with the IO dispatcher and the fragment's context.
     */
    private val repository: PacksRepository by lazy {
        PacksRepository(
            Dispatchers.IO,
            requireContext()
        )
    }


    private val tokenViewModel: TokenViewModel by activityViewModels()


    /**
     * Set in onViewCreated only when a context is present.
     */
    private lateinit var layoutManager: GridLayoutManager


    /**
     * Gives helper classes, which receive this fragment, access to the navigation arguments,
     * chiefly the pack.
     */
    fun getArgs(): PackDetailsFragmentArgs {
        return argsLazy
    }

    init {
        // launchWhenStarted waits for STARTED, which comes after onCreateView, so binding is
        // already set when this block runs. The button and toolbar stay disabled until the load
        // path turns them back on.
        lifecycleScope.launchWhenStarted {
            binding!!.addToWhatsappButton2.isEnabled = false
            binding!!.packsDetailsToolbar.isEnabled = false
            binding!!.packsDetailsProgressBar?.visibility = View.VISIBLE
            // When the download check returns true, the pack is read locally; otherwise it goes
            // through validation with the current token.
            if (checkWhatsAppInstalled(this@PackDetailsFragment)) {
                lifecycleScope.launch {
                    ReadLocalPackDataJob(this@PackDetailsFragment).run(this)
                }

            } else {
                launchPackValidation(this@PackDetailsFragment, tokenViewModel.token)
                activity
            }

        }
        lifecycleScope.launchWhenStarted {
        }


        val contract2 = ActivityResultContracts.StartActivityForResult()
        val launcher2 = registerForActivityResult(contract2) { result ->
        }
        SupervisorJob()
        val listViewModelProducer: () -> ViewModelProvider.Factory = {
            ListViewModelFactory(repository)
        }
        val listViewModel: ListViewModel by viewModels(
            factoryProducer = listViewModelProducer
        )
    }


    /**
     * Called when the add activity returns. Every result code is logged. Any result other than
     * RESULT_CANCELED moves on to the share screen; for example RESULT_OK (-1) logs the item id
     * "stickers.lol -1" and navigates.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try { Analytics.getInstance().log("addToWhatsAppContent result: " + resultCode) } catch (e: Exception) { e.printStackTrace() }
        try {
            // Skipped entirely when the fragment is detached.
            context?.let { ctx ->
                FirebaseAnalytics.getInstance(ctx).apply {
                    val b = Bundle()
                    b.putString(FirebaseAnalytics.Param.ITEM_ID, "stickers.lol " + resultCode)
                    logEvent("ADD_TO_WHATSAPP", b)
                }
            }

        // The use count goes up on every return from the add flow, including cancellations.
        if (context != null) { StickerPrefs.incrementUseCount(context!!) }
        if (context != null) { StickerPrefs.getUseCount(context!!) }

        // The return stops the cancelled-path handling below from running after a successful add.
        if (resultCode != Activity.RESULT_CANCELED) { val pack = getArgs().pack; findNavController().navigate(R.id.action_global_packShareFragment, bundleOf("pack" to pack)); return }
        if (data == null) return

        try {
            val extras = data.extras
            if (extras != null) { for (key in extras.keySet()) { extras.get(key)?.toString() } }
            data.getStringExtra("validation_error")
        } catch (_: Exception) { }
        } catch (e: Exception) { e.printStackTrace() }
    }



    companion object {

        /**
         * The host activity logs the pack's use before the add flow starts. If there is no
         * activity, nothing happens. The host is assumed to be HomeActivity.
         */
        fun launchWhatsAppAdd(fragment: PackDetailsFragment) {
            // Both failure paths are caught so that the add attempt can never crash the screen. An
            // ActivityNotFoundException thrown here shows the no-app alert for 3.5 seconds.
            try {
                try { Analytics.getInstance().log("addToWhatsAppContent: launch") } catch (e: Exception) { e.printStackTrace() }
                val activity = fragment.activity
                val packDetailsFragment = fragment
                activity?.let {
                    (it as HomeActivity).logPackUse(packDetailsFragment.getArgs().pack)
                    // Runs in the fragment's own lifecycleScope, so the add call is cancelled if
                    // the fragment is destroyed.
                    packDetailsFragment.lifecycleScope.launch { it.addStickerPackToWhatsApp(packDetailsFragment, packDetailsFragment.getArgs().pack) }
                }
            } catch (_: ActivityNotFoundException) {
                // showToast calls requireContext(), which throws once the fragment is detached;
                // the inner catch absorbs that.
                try { fragment.showToast(R.string.alert_no_whatsapp, 3500L) } catch (_: Exception) {}
            }
        }

        /**
         * Returns false when the fragment has no context. Otherwise it runs
         * packDetailsDownloadCheckCoroutine on the IO dispatcher and returns its result.
         */
        suspend fun checkWhatsAppInstalled(fragment: PackDetailsFragment): Boolean {
            val context = fragment.context ?: return false
            return withContext(Dispatchers.IO) {
                fragment.packDetailsDownloadCheckCoroutine(context)
            }
        }


        /**
         * Must be called while the view exists: viewLifecycleOwner throws when there is no view.
         * The load is also cancelled when the view is destroyed.
         */
        fun launchPackValidation(fragment: PackDetailsFragment, adInter: String) =
            with(fragment) {
                viewLifecycleOwner.lifecycleScope.launch {
                    PackDataLoader(fragment, adInter).load()
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu is never invoked, and favMenuItem stays
        // unassigned.
        setHasOptionsMenu(true)
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.pack_details_menu, menu)
        // The !! makes a menu resource without fav_item fail here instead of later.
        favMenuItem = menu.findItem(R.id.fav_item)!!
        // A filled heart marks a favorite pack; the two-tone icon marks a pack that is not.
        if (getArgs().pack.isFavorite) favMenuItem.setIcon(R.drawable.heart)
        else favMenuItem.setIcon(R.drawable.twotone_favorite)

    }

    /**
     * Builds the binding by hand. Each requireViewById call throws with the resource name when its
     * view is missing, so a layout change fails at inflation rather than at first use.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_home2, container, false)

        // Inflate view and obtain an instance of the binding class.
        val button: MaterialButton = requireViewById(view, R.id.add_to_whatsapp_button2)
        val adss: LinearLayout = requireViewById(view, R.id.adss)
        val animateIcon: ImageView = requireViewById(view, R.id.animate_icon)
        val guideline3: Guideline = requireViewById(view, R.id.guideline3)
        val imageView314: ImageView = requireViewById(view, R.id.imageView314)
        val itemIcon: ImageView = requireViewById(view, R.id.item_icon)
        val itemText:  TextView = requireViewById(view, R.id.item_text)
        val itemText2: TextView = requireViewById(view, R.id.item_text2)
        val itemTitle: TextView = requireViewById(view, R.id.item_title)
        val mainAppBar: AppBarLayout = requireViewById(view, R.id.main_app_bar)
        val mainCol: CollapsingToolbarLayout = requireViewById(view, R.id.main_col)
        val packDetailsRecyclerview: RecyclerView = requireViewById(view, R.id.packDetailsRecyclerview)
        val packsDetailsProgressBar: CircularProgressIndicator = requireViewById(view, R.id.packsDetailsProgressBar)
        val packsDetailsToolbar: Toolbar = requireViewById(view, R.id.packsDetailsToolbar)
        val stickerPackListItemDot: TextView = requireViewById(view, R.id.sticker_pack_list_item_dot)
        val tryAgain: MaterialButton = requireViewById(view, R.id.tryAgain)
        val tryAgainPanel: LinearLayout = requireViewById(view, R.id.tryAgainPanel)

        // The cast requires the layout's root to be a CoordinatorLayout.
        binding = FragmentHome2Binding(
            view as CoordinatorLayout, button, itemText, itemTitle,
            packDetailsRecyclerview, packsDetailsProgressBar,
            packsDetailsToolbar, tryAgainPanel
        )


            packsDetailsToolbar.title = ""
            (activity as AppCompatActivity?)?.setSupportActionBar(packsDetailsToolbar)


        // Returns the binding's root, which is the view the layout inflated.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapter stops the fragment-owned adapter from keeping the destroyed
        // RecyclerView reachable.
        binding?.packDetailsRecyclerview?.adapter = null
        // Work that outlives the view must check binding for null.
        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.fav_item -> {
                try {
                    // The pop animation plays only when the pack is about to become a favorite.
                    // Lookup or animation errors are ignored so that the toggle still runs.
                    if (!getArgs().pack.isFavorite) {
                        favAnimator.setTarget(binding!!.root.findViewById(R.id.fav_item))
                        favAnimator.start()
                    }
                } catch (_: Exception) { }
                viewLifecycleOwner.lifecycleScope.launch {
                    // Runs in the view's scope, so the update is cancelled if the view goes away.
                    updatePackFav()
                }
            }
            R.id.share_pack_item -> {
                val pack = getArgs().pack
                val navController = findNavController()
                navController.navigate(R.id.action_global_packShareFragment, bundleOf("pack" to pack))
            }
        }
        // The super result is returned even for items handled above.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Runs after onCreateView, so binding is non-null throughout this method.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = stickersAdapter
        adapter.onItemClickListener = this
        binding!!.itemTitle.text = getArgs().pack.name
        // Fills the pack's sticker count into the count_stickers format string.
        val count = resources.getString(R.string.count_stickers, getArgs().pack.stickersCount)
        binding!!.itemText.text = count


        if (context != null) {
            val spanCount =  3
            layoutManager = GridLayoutManager(context, spanCount)
            // The lookup gets this fragment, so an item's span can depend on what is at that
            // position; spanCount 3 is the full row width.
            val spanSLookup = PackDetailsSpanSizeLookup(this)
            layoutManager.setSpanSizeLookup(spanSLookup)
            binding!!.packDetailsRecyclerview.layoutManager = layoutManager
            val extraSpacing = resources.getDimensionPixelSize(R.dimen.item_spacing_left)
            val itemDecoration = StickersItemDecoration(extraSpacing)
            binding!!.packDetailsRecyclerview.addItemDecoration(itemDecoration)
            binding!!.packDetailsRecyclerview.setAdapter(adapter)
        }

        findNavController().also { navController ->
            val appBarConfiguration = AppBarConfiguration(navController.graph, null) {
                false
            }
            binding!!.packsDetailsToolbar.setTitle("")
            binding!!.packsDetailsToolbar.setupWithNavController(navController, appBarConfiguration)
        }
        binding!!.tryAgainPanel.setOnClickListener {
            // The panel gives way to the spinner while the load runs again.
            binding!!.tryAgainPanel.visibility = View.GONE
            binding!!.packsDetailsProgressBar.visibility = View.VISIBLE
            launchPackValidation(this, tokenViewModel.token)
        }

        // A pack not yet on the device is downloaded first; the download_tag result below then
        // adds it.
        binding!!.addToWhatsappButton2.setOnClickListener {
            lifecycleScope.launch { CheckPackDownloadTask(this@PackDetailsFragment)() }
        }
        // PackDetailsResultCallback receives whatever another screen posts under "download_tag".
        setFragmentResultListener("download_tag", PackDetailsResultCallback(this))

    }

    /**
     * Handles taps forwarded by stickersAdapter.
     */
    override fun onItemClick(position: Int, action: Actions) {
        // NO_POSITION arrives when a tap races with an item being removed.
        if (position == RecyclerView.NO_POSITION) { return }
        val adapter = stickersAdapter
        // Only StickerInfo items open details; other grid items ignore taps.
        if (adapter.getItem(position) !is StickerInfo) { return }
        // Only the first declared action opens the sticker dialog
        when (action.ordinal) {
            0 -> {
                val item = adapter.getItem(position) as StickerInfo
                // Builds a Sticker from the grid item and the pack arguments. The view count is
                // widened from Int to Long, and the timestamp is the time of the tap.
                val sticker = Sticker(1, item.fileName, getArgs().pack.name, getArgs().pack.identifier, item.resourceUrl, 0L, item.viewCount.toLong(), item.animated, Date(), false, emptyList())
                viewLifecycleOwner.lifecycleScope.launch {
                    // Passes a single related sticker: the tapped one itself.
                    val passes = arrayOf(StickerPass(item.fileName, getArgs().pack.identifier))
                    findNavController().navigate(R.id.action_packDetailsFragment_to_stickerDetailsFragment, bundleOf("st" to sticker, "relatedStickers" to passes))
                }

            }

            else -> {
            }
        }
    }

    /**
     * Generic lookup that fails fast. The message names the full resource, for example
     * "stickers.lol:id/tryAgain".
     */
    private fun <T : View> requireViewById(
        rootView: View,
        id: Int
    ): T {
        return rootView.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }

    /**
     * Shows a short message in a toast-like dialog with no dimmed background that still closes on
     * tap or back press. For 3500 ms the timer fires three ticks and then dismisses the dialog at
     * 3.5 s.
     */
    fun showToast(messageRes: Int, durationMillis: Long) {
        val dialog = MaterialAlertDialogBuilder(requireContext())
            .create()
        dialog.window?.setBackgroundDrawableResource(R.drawable.toast_shape5)
        dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        // Inflated with no parent because the dialog window supplies the container.
        val toastLayout = layoutInflater.inflate(R.layout.toast_dialog, null)
        toastLayout.findViewById<TextView>(R.id.t2).setText(messageRes)

        dialog.setView(toastLayout)
        dialog.setCancelable(true)
        dialog.show()

        // Ticks come once a second and do nothing. Only onFinish matters: it dismisses the dialog
        // if it is still showing.
        object : CountDownTimer(durationMillis, TimeUnit.SECONDS.toMillis(1)) {
            override fun onTick(timeLeft: Long) {}
            // The isShowing check and the catch cover a dialog the user has already closed or a
            // window that is already gone.
            override fun onFinish() { try { if (dialog.isShowing) { dialog.dismiss() } } catch (_: Exception) {} }
        }.start()
    }
}
