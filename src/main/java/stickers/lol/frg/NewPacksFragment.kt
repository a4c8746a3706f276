/*
 * Shows a list of sticker packs in a RecyclerView under its own toolbar, with menu items for a
 * guided help overlay and for settings. onCreateView builds the view and toolbar, onViewCreated
 * wires the adapter and layout manager and starts loading, and onDestroyView drops the binding
 * again. Taps on a pack reach onItemClick, which picks a branch by the action's ordinal: open
 * details, share, toggle the favorite in the database, or add the pack to WhatsApp. When a pack is
 * added, the activity result returns to onActivityResult, which logs the result code to analytics.
 */
package stickers.lol.frg

import app.ui.adapters.EdgeSpacingDecoration
import app.ui.adapters.StickerPackViewHolder
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.analytics.FirebaseAnalytics
import analytics.Analytics
import utils.FileUtils
import app.sticker.StickerCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import viewmodels.FavoritesViewModel
import smartdevelop.ir.eram.showcaseviewlib.GuideView
import smartdevelop.ir.eram.showcaseviewlib.config.DismissType
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity
import stickers.lol.R
import stickers.lol.activities.HomeActivity
import stickers.lol.data.PacksAdapter
import stickers.lol.data.PacksViewModel
import stickers.lol.data.PacksViewModelFactory
import stickers.lol.data.StickerPack
import stickers.lol.db.StickersAppDatabase
import stickers.lol.util.Actions
import androidx.activity.result.contract.ActivityResultContracts
import databinding.NewPacksBinding
import listeners.OnItemClickListener
import stickers.lol.async.DownloadPackFragment
import stickers.lol.async.NewPacksReadDataCoroutine
import stickers.lol.async.PackResultListener
import stickers.lol.async.SettingFragmentArgs

class NewPacksFragment : Fragment(), OnItemClickListener {
    var binding: NewPacksBinding? = null
    private var guideView: GuideView? = null
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Activity-scoped, so other screens of the same activity share it. The favorite toggle calls
     * refresh on it after each database write.
     */
    private val packsViewModel by activityViewModels<FavoritesViewModel>()
    val packsAdapter: PacksAdapter = PacksAdapter(this)
    /**
     * Built on first use and needs an attached fragment because of requireContext. Reading
     * packsViewModel1 also triggers it.
     */
    val database by lazy { StickersAppDatabase.provider.getDatabase(requireContext()) }
    private val packsViewModel1 by viewModels<PacksViewModel> { PacksViewModelFactory(database.stickerDao()) }

    init {
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Each analytics call has its own try so that a failing logger cannot stop the Firebase
        // event or the checks that follow.
        try {
            try {
                Analytics.getInstance().also {
                    it.log("addToWhatsAppContent result: " + resultCode)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            context?.let {
                val bundle = Bundle().also {
                    it.putString(FirebaseAnalytics.Param.ITEM_ID, "stickers.lol " + resultCode)
                }
                FirebaseAnalytics.getInstance(it).logEvent("ADD_TO_WHATSAPP", bundle)
            }
            // Only a cancelled result that carries data goes on to the extras below. For example,
            // a result of RESULT_OK (-1) returns here after it has been logged.
            if (resultCode != Activity.RESULT_CANCELED || data == null) {
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        try {
            data.extras?.let {
                for (key in it.keySet()) {
                    it.get(key)?.toString()
                }
            }
            data.getStringExtra("validation_error")
        } catch (e: Exception) {
        }
    }

    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater
    ) {
        inflater.inflate(R.menu.new_packs_menu, menu)
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        this.setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: android.os.Bundle?
    ): View {
        binding = NewPacksBinding.inflate(inflater, container)
        val packsToolbar = binding!!.packsToolbar
        packsToolbar.title = getString(R.string.new_packs)
        (activity as AppCompatActivity).setSupportActionBar(packsToolbar)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is a fragment field and outlives the view, so it is detached first and does
        // not keep the destroyed RecyclerView reachable.
        binding?.recyclerView?.adapter = null
        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            R.id.help_item -> {
                try {
                    // layoutManager is only set in onViewCreated. If no item is fully visible, the
                    // position is -1, no view holder is found, and the cast throws. The catch
                    // below then still reports the item as handled, but no guide is shown.
                    val firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                    val recyclerView = binding!!.recyclerView
                    val viewHolder = (recyclerView.findViewHolderForLayoutPosition(firstPosition) as StickerPackViewHolder)
                    val showcaseViewBuilder = GuideView.Builder(requireContext()).setTitle(getString(R.string.add_to_wa_help_title)).setContentText(getString(R.string.add_to_wa_help_text)).setGravity(Gravity.auto).setDismissType(DismissType.anywhere).setTargetView(viewHolder.targetView).setContentTextSize(12).setTitleTextSize(14).setGuideListener {
                        val viewToSwipe = viewHolder.targetView
                        // Runs when the guide is dismissed. It sends a synthetic ACTION_MOVE at
                        // (0, 0) to the highlighted view, stamped now with an event time 100 ms
                        // later.
                        MotionEvent.obtain(
                            SystemClock.uptimeMillis(),
                            SystemClock.uptimeMillis() + 100,
                            MotionEvent.ACTION_MOVE,
                            0.0f,
                            0.0f,
                            0
                        ).also {
                            viewToSwipe?.onTouchEvent(it)
                        }
                    }
                    guideView = showcaseViewBuilder.build()
                    guideView?.show()
                    return true
                } catch (e: Exception) {
                    return true
                }
            }

            R.id.settingsItem -> {
                findNavController().navigate(R.id.action_global_settingsFragment, SettingFragmentArgs(true, false).toBundle(), null)
                return true
            }

            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The guide is attached to the activity's decor view, so it is removed from there when the
        // fragment goes away. This relies on the context being an Activity.
        guideView?.let {
            val parent1 = context as Activity
            val parent2 = parent1.window.decorView as ViewGroup
            parent2.removeView(guideView)
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: android.os.Bundle?
    ) {
        packsAdapter.listType = StickerCategory.NEW;
        packsAdapter.onItemClickListener = this
        // This overwrites the NEW set two lines above, so the adapter ends up with
        // StickerCategory.CAT.
        packsAdapter.listType = StickerCategory.CAT;
        if (context != null) {
            // This is the only place layoutManager is created. The assignment to the RecyclerView
            // below and the help item both need it to have run.
            layoutManager = LinearLayoutManager(context)
        }
        binding!!.recyclerView.layoutManager = layoutManager
        val dimenItemTop = resources.getDimensionPixelSize(R.dimen.item_spacing_top)
        val dimenItemRight = resources.getDimensionPixelSize(R.dimen.item_spacing_right)
        val dimenItemLeft = resources.getDimensionPixelSize(R.dimen.item_spacing_left)
        binding!!.recyclerView.addItemDecoration(
            EdgeSpacingDecoration(
                dimenItemTop,
                dimenItemRight,
                dimenItemLeft
            )
        )
        binding!!.recyclerView.adapter = packsAdapter
        binding!!.loadingView.visibility = View.VISIBLE;
        // Tied to the view's lifecycle, so the load is cancelled if the view is destroyed first.
        // The loading view is made visible just before it starts.
        viewLifecycleOwner.lifecycleScope.launch {
            val data = NewPacksReadDataCoroutine(this@NewPacksFragment)()
        }
        // The key matches the tag under which onItemClick shows DownloadPackFragment, so that
        // dialog's result reaches PackResultListener.
        setFragmentResultListener("download_tag", PackResultListener(this))
    }


    override fun onItemClick(
        position: Int,
        actions: Actions
    ) {
        // -1 is RecyclerView.NO_POSITION, which means the holder no longer has an adapter
        // position.
        if (position == -1) {
            return
        }
        val item = packsAdapter.getItem(position)
        if (item is StickerPack) {
            val availableAction = actions
            // The branch depends on the enum ordinal, not on a name. Reordering Actions changes
            // which branch runs. Ordinals other than 0, 2, 7 and 10 do nothing.
            when (availableAction.ordinal) {
                0 -> {
                    try {
                        val bundleOf = bundleOf(
                            "pack" to packsAdapter.getItem(
                                position
                            )
                        )
                        findNavController()
                            .navigate(R.id.action_global_packDetailsFragment, bundleOf, null)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                2 -> {
                    val bundleOf2 = bundleOf(
                        "pack" to (packsAdapter.getItem(
                            position
                        ) as StickerPack)
                    )
                    findNavController()
                        .navigate(R.id.action_global_packShareFragment, bundleOf2, null)
                }
                7 -> {
                    try {
                        val item2 = packsAdapter.getItem(position) as StickerPack
                        viewLifecycleOwner.lifecycleScope.launch {
                            // The database is written first with the negated flag, and then the
                            // in-memory pack is flipped to match. For example, isFavorite false
                            // writes true, sets the field to true, and rebinds the row with the
                            // pack as payload.
                            database.stickerDao().updateFavorite(
                                !item2.isFavorite,
                                item2.identifier
                            )
                            item2.isFavorite = !item2.isFavorite
                            packsAdapter.notifyItemChanged(position, item2)
                            packsViewModel.refresh()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                10 -> {
                    val pack = packsAdapter.getItem(position) as StickerPack
                    // This gives log lines of the form "ADD_TO_WHATS <identifier>".
                    val s = String.format("ADD_TO_WHATS %s", pack.identifier )
                    try {
                        Analytics.getInstance().also {
                            it.log(s)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // The check runs off the main thread. The dialog must be shown on Main, and
                    // launchAddToWhatsApp starts its own main-thread coroutine.
                    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                        // Despite its name, the check passes only when the fragment has a context
                        // and the pack has a non-empty sticker list. If the list is null or empty,
                        // the download dialog is shown instead.
                        if (isWhatsAppInstalled(pack)) {
                            launchAddToWhatsApp(pack)
                        } else {
                            withContext(Dispatchers.Main) {
                                DownloadPackFragment(pack).show(parentFragmentManager, "download_tag")
                            }
                        }
                    }
                }
            }
            return
        }
    }

    /**
     * message is a string resource id and duration is in milliseconds. The dialog uses the default
     * theme (0) and a custom toast-shaped background.
     */
    fun showToast(message: Int, duration: Long){
        val dialog = AlertDialog.Builder(
            requireContext(),
            0
        ).create()
        dialog.window?.setBackgroundDrawableResource(
            R.drawable.toast_shape5
        )
        // 2 is WindowManager.LayoutParams.FLAG_DIM_BEHIND, so the screen behind the toast is not
        // dimmed.
        dialog.window?.clearFlags(2)
        val width = FileUtils.getScreenWidth() / 3
        val inflate = this.layoutInflater.inflate(R.layout.toast_dialog, null)
        inflate.findViewById<TextView>(R.id.t2)
            .setText(message)
        dialog.setView(inflate)
        dialog.setCancelable(true)
        dialog.show()
        // The 1000 ms ticks are ignored. Only onFinish matters, so a duration of 3500L closes the
        // dialog after about 3.5 s if it is still showing.
        val timer: CountDownTimer = object : CountDownTimer(
            duration,
            1000
        ) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                try {
                    // The user may already have dismissed the dialog, since it is cancelable. The
                    // try catch also swallows a failure if the window is gone.
                    if (dialog.isShowing) {
                        dialog.dismiss()
                    }
                } catch (e: java.lang.Exception) {
                }
            }
        }
        timer.start()
    }


    private suspend fun isWhatsAppInstalled(pack: StickerPack): Boolean {
        // Without an attached context the answer is false, which leads the caller to show the
        // download dialog.
        if (context == null) return false

        return withContext(Dispatchers.IO) {
            pack.stickers?.isNotEmpty() == true
        }
    }


    fun launchAddToWhatsApp(pack: StickerPack) {
        try {
            try {
                Analytics.getInstance().apply {
                    log("addToWhatsAppContent: launch")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // With no attached activity, nothing is launched and only the log line above is
            // written. The activity must be a HomeActivity for the cast.
            activity?.let { activity ->
                viewLifecycleOwner.lifecycleScope.launch {
                    // lifecycleScope.launch runs on the main dispatcher, so the activity is
                    // started from the main thread. The result comes back to onActivityResult.
                    (activity as HomeActivity).addStickerPackToWhatsApp(this@NewPacksFragment, pack)
                }
            }
        } catch (e: ActivityNotFoundException) {
            // Shows the no-WhatsApp message for about 3.5 s. Any error in showing it is ignored.
            try {
                showToast(R.string.alert_no_whatsapp, 3500L)
            } catch (e: Exception) {
            }
        }
    }
    companion object {
        private const val initialFlag = 0
    }
}
