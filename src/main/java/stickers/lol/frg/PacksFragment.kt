/*
 * Shows a list of sticker packs in a RecyclerView and turns row actions into navigation, favourite
 * updates or the add-to-WhatsApp flow. The binding exists only between onCreateView and
 * onDestroyView, and onViewCreated assigns layoutManager, which the help menu needs later. Data
 * loading starts from coroutines registered in init that wait for the STARTED state, so the view
 * is already built when they touch it. A WhatsApp click either adds the pack right away or opens
 * DownloadPackFragment, whose result returns under the "download_tag" key that onViewCreated
 * registers.
 */
package stickers.lol.frg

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
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import app.sticker.StickerPrefs
import app.sticker.StickerCategory
import databinding.NewPacksBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listeners.OnItemClickListener
import stickers.lol.async.newPackDownloadCheck
import stickers.lol.async.DownloadPackFragment
import stickers.lol.async.FragmentClickListener
import stickers.lol.async.PacksFragmentArgs
import stickers.lol.async.PacksReadDataCoroutine
import stickers.lol.async.PacksResultListener
import smartdevelop.ir.eram.showcaseviewlib.GuideView
import smartdevelop.ir.eram.showcaseviewlib.config.DismissType
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity
import app.ui.adapters.EdgeSpacingDecoration
import stickers.lol.R
import stickers.lol.activities.HomeActivity
import stickers.lol.data.PacksAdapter
import stickers.lol.data.StickerPack
import stickers.lol.db.StickersAppDatabase
import app.ui.adapters.StickerPackViewHolder
import stickers.lol.util.Actions
import analytics.Analytics
import viewmodels.FavoritesViewModel
import viewmodels.TokenViewModel
import java.util.Date

class PacksFragment : Fragment(), OnItemClickListener {
    /**
     * Kept so onPause can take the guide overlay off the window.
     */
    private var mGuideView: GuideView? = null
    /**
     * Null outside the view lifecycle; every binding!! in this class relies on being called while
     * the view exists.
     */
    var binding: NewPacksBinding? = null
    /**
     * Scoped to the activity, so the token read in init is whatever another screen stored there
     * before navigating here.
     */
    private val packsViewModel: TokenViewModel by activityViewModels()
    private val sharedViewModel: FavoritesViewModel by activityViewModels()
    val args: PacksFragmentArgs by navArgs()
    lateinit var layoutManager: LinearLayoutManager
    /**
     * Created once per fragment instance and so outlives each view; onDestroyView detaches it from
     * the RecyclerView.
     */
    val adapter = PacksAdapter(this)
    /**
     * Lazy because requireContext() throws before the fragment is attached; the first use happens
     * on the IO dispatcher in the favourite flow.
     */
    val database by lazy { StickersAppDatabase.provider.getDatabase(requireContext()) }

    /**
     * Both blocks are registered in the constructor but only run once the fragment reaches
     * STARTED, after onCreateView and onViewCreated, which is why binding!! is safe inside them.
     * They run once per fragment instance.
     */
    init {
        // Puts the screen in its loading state: progress shown, list and retry panel hidden.
        lifecycleScope.launchWhenStarted {
            if (activity != null) {
                binding!!.recyclerview.visibility = View.GONE
                binding!!.progressBar4.visibility = View.VISIBLE
                binding!!.packsTryAgainPanel.visibility = View.GONE
            }
        }
        lifecycleScope.launchWhenStarted {
            val categoryId = packsViewModel.token
            // The loading work is passed as the coroutine block itself and receives this fragment
            // and the token as the category id.
            lifecycleScope.launch(block = PacksReadDataCoroutine(this@PacksFragment, categoryId))
        }
    }

    /**
     * Logs the returned result code to both analytics services before doing anything else.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            try {
                Analytics.getInstance().logEvent("addToWhatsAppContent result: $resultCode")
            } catch (failed: Exception) {
                failed.printStackTrace()
            }
            val contextLocal = context
            if (contextLocal != null) {
                val analytics = FirebaseAnalytics.getInstance(contextLocal)
                val bundle = Bundle()
                bundle.putString("item_id", "stickers.lol $resultCode")
                analytics.logEvent("ADD_TO_WHATSAPP", bundle)
            }
            // Only a cancelled result that carries data gets past this point. Every other
            // combination ends here after logging.
            if (resultCode != Activity.RESULT_CANCELED || data == null) {
                return
            }
        } catch (failed: Exception) {
            failed.printStackTrace()
            return
        }
        try {
            val extras = data?.extras
            if (extras != null) {
                for (key in extras.keySet()) {
                    extras.get(key)?.toString()
                }
            }
            data?.getStringExtra("validation_error")
        } catch (ignored: Exception) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.packs_menu, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = NewPacksBinding.inflate(inflater, container)
        this.binding = binding
        // Installing the toolbar as the support action bar makes the menu enabled in onCreate
        // appear in it.
        val mainToolbar = binding.packsToolbar as Toolbar
        val mainActivity = activity as AppCompatActivity
        mainActivity.setSupportActionBar(mainToolbar)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is cleared first so the RecyclerView lets go of the long-lived adapter
        // before the binding is dropped.
        this.binding?.recyclerview?.adapter = null
        this.binding = null
    }

    /**
     * The help item points a GuideView at the add-to-WhatsApp button of the first fully visible
     * row. If no row is fully visible, the position is NO_POSITION, the view holder is null and
     * the cast throws. The empty catch then means no guide is shown.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        if (itemId == R.id.help_item) {
            try {
                val firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                val recyclerView = binding!!.recyclerview
                val viewHolder = recyclerView.findViewHolderForLayoutPosition(firstCompletelyVisibleItemPosition)
                val stickerPackViewHolder = viewHolder as StickerPackViewHolder
                val newShowcaseView = GuideView.Builder(requireContext())
                    .setTitle(getString(R.string.add_to_wa_help_title))
                    .setContentText(getString(R.string.add_to_wa_help_text))
                    .setGravity(Gravity.auto)
                    .setDismissType(DismissType.anywhere)
                    .setTargetView(stickerPackViewHolder.addToWhatsAppButton)
                    .setContentTextSize(12)
                    .setTitleTextSize(14)
                    .setGuideListener { }
                    .build()
                mGuideView = newShowcaseView
                newShowcaseView.show()
            } catch (ignored: Exception) {
            }
        }
        // Returning false for every item, including the help item, leaves the selection open to
        // other handlers such as the navigation setup.
        return false
    }

    /**
     * The guide attaches itself to the activity's decor view, so it is removed from there to keep
     * it from staying over the window after the pause.
     */
    override fun onPause() {
        super.onPause()
        val guideLocal = mGuideView
        if (guideLocal != null) {
            val decorView = context as Activity
            val window = decorView.window
            val frameLayout = window.getDecorView() as ViewGroup
            frameLayout.removeView(guideLocal)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding!!
        // A tap on the retry panel is passed to FragmentClickListener along with this fragment.
        binding.packsTryAgainPanel.setOnClickListener(FragmentClickListener(this, 5))
        adapter.onItemClickListener = this
        adapter.listType = StickerCategory.CAT
        if (context != null) {
            // layoutManager is lateinit, and this is its only assignment. The assignment at the
            // recyclerview and the help menu both depend on it.
            layoutManager = LinearLayoutManager(requireContext())
        }
        val navController = findNavController()
        val appBarConfiguration = AppBarConfiguration(navController.graph)
        this.binding!!.packsToolbar.setTitle(args.listTitle)
        val packsToolbar = this.binding!!.packsToolbar
        packsToolbar.setupWithNavController(navController, appBarConfiguration)
        this.binding!!.recyclerview.setHasFixedSize(true)
        this.binding!!.recyclerview.layoutManager = layoutManager
        val recyclerView = this.binding!!.recyclerview
        val recyclerDecoration = EdgeSpacingDecoration(
            resources.getDimensionPixelSize(R.dimen.item_spacing_top),
            resources.getDimensionPixelSize(R.dimen.item_spacing_right),
            resources.getDimensionPixelSize(R.dimen.item_spacing_left)
        )
        recyclerView.addItemDecoration(recyclerDecoration)
        this.binding!!.recyclerview.adapter = adapter
        // The key matches the tag used when DownloadPackFragment is shown, so that dialog's
        // results reach PacksResultListener.
        setFragmentResultListener("download_tag", PacksResultListener(this))
    }

    /**
     * Taps without a valid position, or on rows whose item is not a StickerPack, are ignored
     * before the action is dispatched.
     */
    override fun onItemClick(position: Int, mode: Actions) {
        if (position != RecyclerView.NO_POSITION
            && adapter.getItem(position) is StickerPack
        ) {
            when (mode) {
                Actions.DETAILS -> {
                    try {
                        val item = adapter.getItem(position) as StickerPack
                        // Analytics event names join a fixed prefix with the pack identifier. For
                        // example, identifier "abc" gives "SELECT abc".
                        val name = "SELECT " + item.identifier
                        try {
                            Analytics.getInstance().logEvent(name)
                        } catch (failed: Exception) {
                            failed.printStackTrace()
                        }
                        // The destination screens read the pack from the "pack" argument.
                        val bundle = bundleOf(Pair("pack", item))
                        findNavController().navigate(R.id.action_global_packDetailsFragment, bundle, null)
                    } catch (failed: Exception) {
                        failed.printStackTrace()
                    }
                }

                Actions.DOWNLOAD -> {
                    val item = adapter.getItem(position) as StickerPack
                    val bundle = bundleOf(Pair("pack", item))
                    findNavController().navigate(R.id.action_global_packShareFragment, bundle, null)
                }

                // Runs in the view's lifecycle scope, so the work is cancelled if the view is
                // destroyed before the database write returns.
                Actions.FAVORITE -> {
                    try {
                        val item = adapter.getItem(position) as StickerPack
                        viewLifecycleOwner.lifecycleScope.launch {
                            // The flag is flipped on the main thread before the IO work, so the
                            // branch below sees the new value.
                            item.isFavorite = !item.isFavorite
                            withContext(Dispatchers.IO) {
                                // A pack that becomes a favourite gets a fresh lastUpdateDate and
                                // an update. A pack that stops being one goes through insertPack.
                                if (item.isFavorite) {
                                    item.lastUpdateDate = Date()
                                    database.stickerDao().updateStickerPack(item)
                                } else {
                                    database.stickerDao().insertPack(item)
                                }
                            }
                            item.isFavorite
                            // The item is passed as the payload so the adapter can rebind just
                            // that row.
                            adapter.notifyItemChanged(position, item)
                            if (item.isFavorite) {
                                // The shared favourites list is refreshed only when a pack becomes
                                // a favourite.
                                sharedViewModel.refreshFavorites()
                            }
                        }
                    } catch (failed: Exception) {
                        failed.printStackTrace()
                    }
                }

                Actions.WHATS -> {
                    val contextLocal = context
                    if (contextLocal != null) {
                        // Records the time of the WhatsApp action in StickerPrefs before anything
                        // else happens; this step is skipped when the fragment has no context.
                        StickerPrefs.setWaNotificationTime(contextLocal)
                    }
                    val item = adapter.getItem(position) as StickerPack
                    val name = "ADD_TO_WHATS " + item.identifier
                    try {
                        Analytics.getInstance().logEvent(name)
                    } catch (failed: Exception) {
                        failed.printStackTrace()
                    }
                    viewLifecycleOwner.lifecycleScope.launch {
                        // The check runs off the main thread. A true result adds the pack
                        // directly, and a false one opens the download dialog.
                        if (isWhatsAppAvailable(item, this@PacksFragment)) {
                            launchAddToWhatsApp(item, this@PacksFragment)
                        } else {
                            DownloadPackFragment(item).show(parentFragmentManager, "download_tag")
                        }
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Builds a dialog from the toast_dialog layout that always shows the download-error text.
     */
    fun showErrorToast(code: Int, timeMillis: Long) {
        val dialog: AlertDialog = MaterialAlertDialogBuilder(
            requireContext(),
            0
        ).create()
        val window = dialog.window
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.toast_shape5)
        }
        val window2 = dialog.window
        if (window2 != null) {
            window2.clearFlags(2)
        }
        val inflateView = layoutInflater.inflate(R.layout.toast_dialog, null)
        inflateView.findViewById<TextView>(R.id.t2).setText(R.string.error_downloading_pack)
        dialog.setView(inflateView)
        dialog.setCancelable(true)
        dialog.show()
        // The dialog closes itself after 3500 ms; ticks every 1000 ms do nothing. It is dismissed
        // whenever it is still showing.
        object : CountDownTimer(3500L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                try {
                    if (dialog.isShowing) {
                        dialog.dismiss()
                    }
                } catch (ignored: Exception) {
                }
            }
        }.start()
    }

    companion object {
        /**
         * Always zero.
         */
        const val REQUEST_CODE: Int = 0

        /**
         * Returns early if the fragment is no longer attached to an activity. Otherwise it records
         * the pack use on the host, which must be a HomeActivity, and starts the add in the
         * fragment's view lifecycle scope.
         */
        fun launchAddToWhatsApp(pack: StickerPack, frg: PacksFragment) {
            try {
                Analytics.getInstance().logEvent("addToWhatsAppContent: launch")
            } catch (failed: Exception) {
                try {
                    failed.printStackTrace()
                } catch (ignored: ActivityNotFoundException) {
                    return
                }
            }
            val activity = frg.activity ?: return
            try {
                (activity as HomeActivity).logPackUse(pack)
                frg.viewLifecycleOwner.lifecycleScope.launch(
                    block = { activity.addStickerPackToWhatsApp(frg, pack) }
                )
            } catch (ignored: ActivityNotFoundException) {
            }
        }

        /**
         * Returns false without a context. Otherwise it returns newPackDownloadCheck for the pack,
         * run on the IO dispatcher.
         */
        suspend fun isWhatsAppAvailable(pack: StickerPack, frg: PacksFragment): Boolean {
            val contextLocal = frg.context ?: return false
            return withContext(Dispatchers.IO) { newPackDownloadCheck(contextLocal, pack) }
        }
    }
}
