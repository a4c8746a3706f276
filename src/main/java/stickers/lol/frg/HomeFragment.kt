/*
 * Shows the home screen: a list of sticker categories and packs, plus cards that open favourite
 * stickers and stars. onCreateView inflates the layout, checks each required child view and builds
 * the binding. onViewCreated then wires up the list, the click handlers, a data-loading coroutine
 * and three LiveData observers. Taps on list items come back through onItemClick, which opens the
 * detail, add or share screens, or flips a pack's favourite flag in the database. The binding is
 * shared state that exists only between onCreateView and onDestroyView, so every binding!! access
 * has to happen in that window.
 */
package stickers.lol.frg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.os.bundleOf
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

import kotlinx.coroutines.launch

import smartdevelop.ir.eram.showcaseviewlib.GuideView
import smartdevelop.ir.eram.showcaseviewlib.config.DismissType
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity

import viewmodels.CategoriesViewModel
import viewmodels.CategoriesViewModelFactory
import app.sticker.StickerCategory
import app.sticker.StickerPrefs
import databinding.FragmentHomeBinding
import app.ui.adapters.EdgeSpacingDecoration
import stickers.lol.async.HomeCountLambda
import stickers.lol.async.HomeCountObserver
import stickers.lol.async.HomeFragmentDataCoroutine
import stickers.lol.async.HomeListObserver
import stickers.lol.async.HomeOptionsCoroutine
import listeners.OnItemClickListener

import stickers.lol.R
import stickers.lol.activities.HomeActivity
import stickers.lol.data.PacksAdapter
import stickers.lol.data.PacksViewModel
import stickers.lol.data.PacksViewModelFactory
import stickers.lol.data.StickerPack
import stickers.lol.data.StickersViewModel
import stickers.lol.data.StickersViewModelFactory
import stickers.lol.db.StickersAppDatabase
import stickers.lol.util.Actions

/**
 * Passes itself to packsAdapter as the OnItemClickListener, so adapter taps come back to
 * onItemClick with a position and an Actions value.
 */
class HomeFragment : Fragment(), OnItemClickListener {
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * These counters all start at UNSET_INDEX, which is 0.
     */
    var previousTotal = UNSET_INDEX
    var visibleItemCount = UNSET_INDEX
    var totalItemCount = UNSET_INDEX
    var pastVisibleItems = UNSET_INDEX
    /**
     * Set at the end of onCreateView and cleared in onDestroyView; each binding!! below throws if
     * reached outside that span.
     */
    var binding: FragmentHomeBinding? = null

    /**
     * The factory runs lazily on first access, so this must not be touched before the fragment is
     * attached to a HomeActivity, or the cast fails.
     */
    private val categoriesViewModel: CategoriesViewModel by viewModels {
        CategoriesViewModelFactory((requireActivity() as HomeActivity).getStickerDao())
    }
    val packsAdapter = PacksAdapter(this)
    /**
     * Lazy so that requireContext is called only on first use, after attach; the view models below
     * get their DAO from it.
     */
    val database: StickersAppDatabase by lazy { StickersAppDatabase.provider.getDatabase(requireContext()) }
    private val stickersViewModel: StickersViewModel by viewModels {
        StickersViewModelFactory((database.stickerDao()!!), "0")
    }

    private val packsViewModel: PacksViewModel by viewModels {
        PacksViewModelFactory(database.stickerDao()!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireContext()
        // Without this call onCreateOptionsMenu would not run, and the home_menu items would not
        // appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.home_menu, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflated without attaching to container, so the fragment framework adds the view itself.
        val view = inflater.inflate(R.layout.fragment_home, container, false)
        // id of the view checked last, reported when it is missing
        var id = R.id.adss
        val adss: LinearLayout? = view.findViewById(R.id.adss)
        if (adss != null) {
            id = R.id.catsProgressBar
            val catsProgressBar: ProgressBar? = view.findViewById(R.id.catsProgressBar)
            if (catsProgressBar != null) {
                id = R.id.catsRecyclerView
                val catsRecyclerView: RecyclerView? = view.findViewById(R.id.catsRecyclerView)
                if (catsRecyclerView != null) {
                    // favBtnText and adss are only checked for presence; neither is passed into
                    // the binding.
                    id = R.id.favBtnText
                    val catsTxt: TextView? = view.findViewById(R.id.favBtnText)
                    if (catsTxt != null) {
                        id = R.id.fav_new_icon
                        val fav_new_icon: ImageView? = view.findViewById(R.id.fav_new_icon)
                        if (fav_new_icon != null) {
                            id = R.id.fav_section
                            val fav_section: CardView? = view.findViewById(R.id.fav_section)
                            if (fav_section != null) {
                                id = R.id.homeToolbar
                                val home_toolbar: Toolbar? = view.findViewById(R.id.homeToolbar)
                                if (home_toolbar != null) {
                                    id = R.id.main_app_bar
                                    val home_abl: AppBarLayout? = view.findViewById(R.id.main_app_bar)
                                    if (home_abl != null) {
                                        id = R.id.main_col
                                        val mainCol = view.findViewById<CollapsingToolbarLayout>(R.id.main_col)
                                        if (mainCol != null) {
                                            id = R.id.starts_section
                                            val startsSection: CardView? =
                                                view.findViewById(R.id.starts_section)
                                            if (startsSection != null) {
                                                // The cast assumes the root of fragment_home is a
                                                // CoordinatorLayout; any other root throws
                                                // ClassCastException here.
                                                binding = FragmentHomeBinding(
                                                    view as CoordinatorLayout,
                                                    catsProgressBar,
                                                    catsRecyclerView,
                                                    fav_new_icon,
                                                    fav_section,
                                                    home_toolbar,
                                                    home_abl,
                                                    mainCol,
                                                    startsSection
                                                )
                                                val toolbar = binding!!.homeToolbar
                                                toolbar.title = getString(R.string.app_name)
                                                (activity as AppCompatActivity).setSupportActionBar(
                                                    toolbar
                                                )
                                                return view
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one lookup returned null; getResourceName turns the saved id into a
        // readable name for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // Observers were registered with viewLifecycleOwner, and removing them here frees the
        // hasActiveObservers checks in onViewCreated for the next view.
        categoriesViewModel.categories.removeObservers(viewLifecycleOwner)
        categoriesViewModel.categoriesCount.removeObservers(viewLifecycleOwner)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Ids with no branch fall through to the super call, which also gives the return value for
        // the handled ids.
        when (item.itemId) {
            R.id.cat_help -> {
                val builder_second = GuideView.Builder(requireContext()).setTitle("Guide Title Text")
                    .setContentText("Guide Description Text\n .....Guide Description Text\n .....Guide Description Text .....")
                    .setGravity(Gravity.auto).setDismissType(DismissType.anywhere)
                // The guide points at favSection, so this branch needs a live binding.
                builder_second.setTargetView(binding!!.favSection)
                    .setContentTextSize(12)
                    .setTitleTextSize(14)
                    .build().show()
            }
            R.id.settingsItem ->{
                val action_global_settingsFragment =R.id.action_global_settingsFragment
                findNavController().navigate(action_global_settingsFragment, null, null)
            }
            R.id.update_packs -> {
                context?.let { StickerPrefs.showShortToast(it, R.string.start_update) }
                // The toast is skipped if the fragment has no context, but the update coroutine is
                // launched either way and is cancelled when the view is destroyed.
                viewLifecycleOwner.lifecycleScope.launch(block = HomeOptionsCoroutine())
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Setting the listener between the two listType writes has no effect on the outcome; the
        // adapter ends the block with listType CAT.
        packsAdapter.run {
            listType = StickerCategory.NEW
            onItemClickListener = this@HomeFragment
            listType = StickerCategory.CAT
        }
        // If context is null, layoutManager stays uninitialised and the next line throws
        // UninitializedPropertyAccessException.
        context?.let { layoutManager = LinearLayoutManager(it, LinearLayoutManager.VERTICAL, false) }
        binding!!.catsRecyclerView.layoutManager = layoutManager

        // The three dimensions go to the decoration in the order top, right, left.
        val edgeSpacingDecoration = EdgeSpacingDecoration(
            resources.getDimensionPixelSize(R.dimen.item_spacing_top),
            resources.getDimensionPixelSize(R.dimen.item_spacing_right),
            resources.getDimensionPixelSize(R.dimen.item_spacing_left)
        )

        binding!!.catsRecyclerView.addItemDecoration(edgeSpacingDecoration)
        findNavController()

// Navigate to FavoriteSticker when favSection is clicked
        binding!!.favSection.setOnClickListener { findNavController().navigate(R.id.favoriteSticker) }

// Navigate to StarsFragment when starsSection is clicked
        binding!!.startsSection.setOnClickListener { findNavController().navigate(R.id.starsFragment) }
        // The adapter is attached before loading starts, so data delivered later by the coroutine
        // or observers has a list to show it in.
        binding!!.catsRecyclerView.adapter = packsAdapter

        // The spinner is shown before the load is launched.
        binding!!.catsProgressBar.visibility = View.VISIBLE
        viewLifecycleOwner.lifecycleScope.run {
            launch(block = HomeFragmentDataCoroutine(this@HomeFragment))
        }
        // Each guard skips registration while an observer is active, which keeps two observers
        // from running on the same LiveData.
        if (!categoriesViewModel.categoriesCount.hasActiveObservers())
            categoriesViewModel.categoriesCount.observe(
                viewLifecycleOwner,
                HomeListObserver(this)
            )
        if (!packsViewModel.favPacksCount.hasActiveObservers())
            packsViewModel.favPacksCount.observe(viewLifecycleOwner, HomeCountLambda(this))
        if (!stickersViewModel.favStickersCount.hasActiveObservers())
            stickersViewModel.favStickersCount.observe(viewLifecycleOwner, HomeCountObserver(this))
    }

    override fun onItemClick(position: Int, actions: Actions) {
        // NO_POSITION comes from a holder that is no longer bound, and getItem would fail on it,
        // so such taps are dropped.
        if (position != RecyclerView.NO_POSITION) {
            // Only StickerPack items react, and each branch passes the pack under the key "pack"
            // to the screen it opens.
            if (packsAdapter.getItem(position) is StickerPack) {
                when (actions) {
                    Actions.CLICK -> {
                        // Only this branch catches navigation errors; a failing navigate in ADD or
                        // SHARE propagates.
                        try {
                            val bundle2 = bundleOf("pack" to packsAdapter.getItem(position))
                            val action_gallery_to_stickers =
                                R.id.action_global_packDetailsFragment
                            findNavController().navigate(
                                action_gallery_to_stickers, bundle2, null
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    Actions.ADD -> {

                        val bundle = bundleOf("pack" to (packsAdapter.getItem(position) as StickerPack))
                        val action_global_addToWhatsAppFragment =
                            R.id.action_global_addToWhatsAppFragment
                        findNavController().navigate(
                            action_global_addToWhatsAppFragment, bundle, null
                        )
                    }
                    // The try covers the cast and the launch call, while the coroutine body runs
                    // later, outside it.
                    Actions.FAV -> try {
                        val stickerPack = packsAdapter.getItem(position) as StickerPack
                        viewLifecycleOwner.lifecycleScope.run {
                            launch {
                                // The flag is negated before writing, so the database and the
                                // local copy agree: with isFavorite false, true is stored and the
                                // next line sets the field to true.
                                database.stickerDao()!!
                                    .updateFavorite(!stickerPack.isFavorite, stickerPack.identifier)
                                stickerPack.isFavorite = !stickerPack.isFavorite
                                // Passing the pack as the payload lets the adapter do a partial
                                // rebind of just this row.
                                packsAdapter.notifyItemChanged(position, stickerPack)

                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    Actions.SHARE ->{
                        val bundle = bundleOf("pack" to (packsAdapter.getItem(position) as StickerPack))
                        val share: Int =
                            R.id.action_global_packShareFragment
                        findNavController().navigate(share, bundle, null)
                    }
                    else -> {
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Starting value for the public scroll counters.
         */
        const val UNSET_INDEX = 0
    }
}
