/*
 * Shows stickers grouped by emotion: a chip group lists emotions and a three-span grid shows the
 * stickers of the checked one. Once a view exists, the init block starts loading emotions and
 * copies the database's emotion flow into the activity-shared EmotionsViewModel. Checking a chip
 * or pressing retry looks up the chip's tag in that list and launches searchStickers. The binding
 * is built by hand in onCreateView and dropped in onDestroyView, so it may only be read between
 * those calls; adapter clicks come back through onItemClick to open a sticker or flip its favorite
 * flag.
 */
package stickers.lol.frg

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.sticker.StickerCategory
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.ChipGroup
import com.google.android.material.progressindicator.CircularProgressIndicator
import databinding.SearchByEmotionsBinding
import directions.OpenStickerDirection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.OnItemClickListener
import smartdevelop.ir.eram.showcaseviewlib.GuideView
import stickers.lol.R
import stickers.lol.activities.HomeActivity
import stickers.lol.data.Sticker
import stickers.lol.data.StickerPass
import stickers.lol.data.StickersAdapter
import stickers.lol.data.StickersItemDecoration
import stickers.lol.db.StickersAppDatabase
import stickers.lol.util.Actions
import stickers.lol.async.GetEmotionsCoroutine
import stickers.lol.async.searchEmotionsCollectCoroutine
import stickers.lol.async.searchStickers
import com.google.android.material.chip.Chip
import stickers.lol.async.StickerSpanSizeLookup
import viewmodels.EmotionsViewModel
import viewmodels.TokenViewModel

/**
 * Implements OnItemClickListener so the adapter can hand row clicks back to this fragment.
 */
class SearchByEmotionsFragment :
    Fragment(), OnItemClickListener {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    private var _binding: SearchByEmotionsBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView sets _binding or after onDestroyView
     * clears it.
     */
    val binding get() = _binding!!
    private lateinit var stickersLayoutManager: GridLayoutManager
    /**
     * searchCheckedEmotion sets this to the id of the last emotion searched, not to a list
     * position.
     */
    var savedScrollPosition = 0

    lateinit var mGuideView: GuideView

    /**
     * Registered in the constructor so it runs for every new view lifecycle owner, including after
     * the view is recreated; a null owner, when the view is destroyed, skips both launches.
     */
    init {
        viewLifecycleOwnerLiveData.observe(this) { owner ->
            // Show the progress indicator and hide the retry panel while loading (the view exists
            // from STARTED on)
            owner?.lifecycleScope?.launchWhenStarted {
                binding.itemsProgressBar.visibility = View.VISIBLE
                binding.tryAgainPanel.visibility = View.INVISIBLE
                viewLifecycleOwner.lifecycleScope.launch {
                    // A separate coroutine in the view's scope, so launchWhenStarted does not
                    // pause it, and it is cancelled when the view is destroyed.
                    GetEmotionsCoroutine(this@SearchByEmotionsFragment).run()
                }
            }
            // Keep the shared emotion list up to date with the database
            owner?.lifecycleScope?.launchWhenStarted {
                viewLifecycleOwner.lifecycleScope.launch {
                    // The null-safe calls make this do nothing if stickerDao or getEmotions yields
                    // null; collect suspends for as long as the view lives and handles each list
                    // it receives.
                    database.stickerDao()?.getEmotions()?.collect { emos ->
                        val viewModel = emotionsViewModel
                        // The list is cleared and refilled in place, so anything holding this list
                        // instance sees the new contents; the state is set last, so Loaded
                        // observers find the list already filled.
                        viewModel.emotions.clear()
                        viewModel.emotions.addAll(emos)
                        viewModel.emotionsState.value = EmotionsViewModel.EmotionsState.Loaded(emos)
                    }
                }
            }
        }
    }

    val stickersAdapter = StickersAdapter(this)
    /**
     * Lazy because requireContext throws until the fragment is attached; the first read happens in
     * the view-owner coroutines.
     */
    val database by lazy { StickersAppDatabase.provider.getDatabase(requireContext()) }
    /**
     * Both view models are scoped to the activity, so its other fragments share the same emotion
     * list and token state.
     */
    val emotionsViewModel by activityViewModels<EmotionsViewModel>()
    val tokenViewModel by activityViewModels<TokenViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called at all.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater
    ) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val root = inflater.inflate( R.layout.fragment_stickers_by_emotion,
            container,
            false)
        // Bind the views; yields the id of the first required view that is missing
        val missingId = run {
            ViewBindings.findChildViewById<AppBarLayout>(root, R.id.items_app_bar)
                ?: return@run R.id.items_app_bar
            val itemsCh = ViewBindings.findChildViewById<ChipGroup>(root, R.id.itemsCh)
                ?: return@run R.id.itemsCh
            ViewBindings.findChildViewById<CollapsingToolbarLayout>(root, R.id.items_col)
                ?: return@run R.id.items_col
            val itemsProgressBar =
                ViewBindings.findChildViewById<CircularProgressIndicator>(root, R.id.itemsProgressBar)
                    ?: return@run R.id.itemsProgressBar
            val itemsRecyclerview = ViewBindings.findChildViewById<RecyclerView>(root, R.id.itemsRecyclerview)
                ?: return@run R.id.itemsRecyclerview
            val itemsToolbar = ViewBindings.findChildViewById<Toolbar>(root, R.id.itemsToolbar)
                ?: return@run R.id.itemsToolbar
            val sccc2 = ViewBindings.findChildViewById<HorizontalScrollView>(root, R.id.sccc2)
                ?: return@run R.id.sccc2
            ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.ssd)
                ?: return@run R.id.ssd
            val tryAgain = ViewBindings.findChildViewById<MaterialButton>(root, R.id.tryAgain)
                ?: return@run R.id.tryAgain
            val tryAgainPanel = ViewBindings.findChildViewById<LinearLayout>(root, R.id.tryAgainPanel)
                ?: return@run R.id.tryAgainPanel

            // Only the views passed here are kept; the app bar, the collapsing toolbar and ssd are
            // checked for presence but not stored.
            _binding = SearchByEmotionsBinding(
                root as CoordinatorLayout,
                itemsCh,
                itemsProgressBar,
                itemsRecyclerview,
                itemsToolbar,
                sccc2,
                tryAgain,
                tryAgainPanel
            )

            (activity as AppCompatActivity?)!!.setSupportActionBar(binding.itemsToolbar)

            // Returns from onCreateView itself, so the throw below is reached only when the run
            // block yields a missing id.
            return binding.root
        }
        // getResourceName turns the missing id, for example R.id.tryAgain, into its full resource
        // name for the message.
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is a fragment field that outlives the view, so it is detached while binding
        // is still set; this makes the old RecyclerView release it.
        binding.itemsRecyclerview.adapter = null
        _binding = null
    }

    /**
     * All items go to the default handling in super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        item.itemId
        return super.onOptionsItemSelected(item)
    }

    /**
     * The guide view hangs off the activity's decor view, not the fragment's view, so destroying
     * the fragment's view does not remove it.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Remove guide view if present
        if (::mGuideView.isInitialized)
            ((context as Activity?)!!.window.decorView as ViewGroup).removeView(mGuideView)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // Get controller
        val navController = findNavController()
        // Set up navigation controller
        val appBarConfiguration = AppBarConfiguration(navController.graph)
        // Set up toolbar
        val toolbar = binding.itemsToolbar
        // Set up recycler view
        stickersAdapter.listType = StickerCategory.EMOTIONS

        // The adapter calls back into onItemClick below.
        stickersAdapter.onItemClickListener = this

        context?.let {
            // Three spans per row; the lookup is built with this fragment to size each item's
            // span.
            stickersLayoutManager =
                GridLayoutManager(it, 3).apply {
                spanSizeLookup =
                    StickerSpanSizeLookup(this@SearchByEmotionsFragment)
            }
        }

        // Added on each view creation; each inflation makes a new RecyclerView, so decorations do
        // not pile up.
        binding.itemsRecyclerview.addItemDecoration(StickersItemDecoration(
            resources.getDimensionPixelSize(R.dimen.item_spacing_top)))
        binding.itemsRecyclerview.layoutManager = stickersLayoutManager
        binding.itemsRecyclerview.adapter = stickersAdapter
        binding.tryAgain.setOnClickListener {
            // The old results are cleared before the spinner shows, and INVISIBLE keeps the
            // list's layout size; then the checked emotion's stickers are asked for again.
            stickersAdapter.submitList(emptyList())
            binding.itemsProgressBar.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.INVISIBLE
            searchCheckedEmotion(binding.itemsCh.checkedChipId)
        }
        // Connect the toolbar with navigation
        toolbar.setupWithNavController(navController, appBarConfiguration)
        // Only the first checked id is used; with none checked, NO_ID is passed, findViewById
        // returns null for it, and the search is skipped.
        binding.itemsCh.setOnCheckedStateChangeListener { _, checkedIds ->
            searchCheckedEmotion(checkedIds.firstOrNull() ?: View.NO_ID)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Started in the view scope, so it is cancelled when the view is destroyed.
            searchEmotionsCollectCoroutine()
        }
    }

    /**
     * The chip's tag is the emotion id; its stickers are asked for by id and title, and the id is
     * kept so the chip is selected again when the view is recreated.
     */
    private fun searchCheckedEmotion(chipId: Int) {
        // Returns quietly if the chip is gone, or if its emotion is not in the shared list yet, as
        // before the emotion flow first emits.
        val chip = binding.itemsCh.findViewById<Chip>(chipId) ?: return
        // Throws ClassCastException if a chip's tag is not an Int.
        val emotionId = chip.tag as Int
        val emotion = emotionsViewModel.emotions.firstOrNull { it.Id == emotionId } ?: return
        savedScrollPosition = emotionId
        viewLifecycleOwner.lifecycleScope.launch { searchStickers(emotionId, emotion.Title) }
    }

    override fun onItemClick(
        itemPosition: Int,
        listType: Actions
    ) {
        // NO_POSITION (-1) comes from a holder that is no longer bound; getItem cannot use it.
        if (itemPosition == RecyclerView.NO_POSITION) return
        when(listType) {
            // Any failure is caught and only printed, so the click does nothing: a non-Sticker
            // item, a null fileName or packId, or a navigation error.
            Actions.ITEM_CLICK -> try {
                val sticker = (stickersAdapter.getItem(itemPosition) as Sticker)
                // The sticker is passed along with a one-element array holding a StickerPass built
                // from its file name and pack id.
                val direction = OpenStickerDirection(
                    sticker,
                    arrayOf(StickerPass(sticker.fileName!!, sticker.packId!!))
                )

                findNavController().navigate(direction)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            Actions.STICKER_FAVORITE -> {
                // Runs on Main so the flag change and notifyItemChanged happen on the UI thread,
                // around the repository update.
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    val sticker = (stickersAdapter.getItem(itemPosition) as Sticker)
                    // Flips the flag on the adapter's own item object before saving it, so the
                    // list already shows the new value when the row is redrawn.
                    sticker.isFavorite = !sticker.isFavorite

                    (requireActivity() as HomeActivity).stickerRepository.updateSticker(sticker)
                    // Passes the sticker as a payload, so the adapter's onBindViewHolder receives
                    // it in its payload list.
                    stickersAdapter.notifyItemChanged(itemPosition, sticker)

                    if (sticker.isFavorite) {
                        val homeActivity = activity as HomeActivity
                    }
                }
            }
            else -> {}
        }

    }
}
