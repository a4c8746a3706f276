/*
 * Shows trending stickers in a three-column grid. Trending stickers are first read from the local
 * database, then the Firestore collection StickersFeed_v2 is fetched in create_date order, and
 * both results go to TrendingStickersListener. Item clicks either open sticker details or toggle a
 * favorite through the activity's repository. The retry panel repeats that fetch, and toSticker
 * turns one feed document into a Sticker.
 */
package stickers.lol.frg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.DocumentSnapshot
import app.sticker.StickerCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.OnItemClickListener
import stickers.lol.async.StickerChangedListener
import stickers.lol.async.loadTrendingCategories
import stickers.lol.async.TrendingSpanSizeLookup
import stickers.lol.async.TrendingStickersListener
import stickers.lol.async.TrendingToStickerDetailsAction
import stickers.lol.async.TrendingViewJob
import stickers.lol.R
import stickers.lol.activities.HomeActivity
import stickers.lol.data.StickersItemDecoration
import stickers.lol.data.Sticker
import stickers.lol.data.StickerViewModel
import stickers.lol.data.StickersAdapter
import stickers.lol.databinding.FragmentTrendingBinding
import stickers.lol.db.StickersAppDatabase
import stickers.lol.util.Actions
import viewmodels.FavoritesViewModel
import java.util.Date

class TrendingFragment : Fragment(), OnItemClickListener {

    /**
     * Non-null only between onCreateView and onDestroyView; the many binding!! reads throw outside
     * that window.
     */
    var binding: FragmentTrendingBinding? = null

    /**
     * Uses the fragment's lifecycle, not the view's, and STARTED comes after the view is created,
     * so binding is set when the block runs; it is one coroutine per fragment instance.
     */
    init {
        lifecycleScope.launchWhenStarted {
            binding!!.packsDetailsProgressBar.visibility = View.VISIBLE
            binding!!.packDetailsRecyclerview.visibility = View.INVISIBLE
            val stickers = database.stickerDao().getTrendingStickers()
            fetchStickers(stickers)
        }
    }

    /**
     * Kept as a field, so it outlives each view; onDestroyView detaches it so the old recycler
     * view no longer references it.
     */
    val adapter: StickersAdapter = StickersAdapter(this)
    private lateinit var layoutManager: GridLayoutManager
    /**
     * requireContext throws when the fragment is detached, so the first access must happen while
     * it is attached.
     */
    val database: StickersAppDatabase by lazy {
        StickersAppDatabase.provider.getDatabase(requireContext())
    }
    /**
     * Both view models are scoped to the activity and shared with its other fragments.
     */
    private val packViewModel: FavoritesViewModel by activityViewModels()
    private val stickerViewModel: StickerViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentTrendingBinding.inflate(inflater, container, false)
        this.binding = binding
        // Casting to a nullable type and then using !! means a detached fragment throws here; the
        // toolbar becomes the activity's action bar.
        val activity = this.activity as AppCompatActivity?
        activity!!.setSupportActionBar(binding.trendingToolbar)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.packDetailsRecyclerview?.adapter = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter.onItemClickListener = this
        adapter.listType = StickerCategory.TREND
        // Registered on viewLifecycleOwner, so the observer is dropped when the view is destroyed.
        stickerViewModel.selectedItem.observe(
            viewLifecycleOwner, StickerChangedListener(this)
        )
        binding!!.tryAgain.setOnClickListener {
            // Retry: loading state again, then the feed is read anew.
            binding!!.tryAgainPanel.visibility = View.INVISIBLE
            binding!!.packsDetailsProgressBar.visibility = View.VISIBLE
            viewLifecycleOwner.lifecycleScope.launch {
                fetchStickers(database.stickerDao().getTrendingStickers())
            }
        }
        // The lateinit layoutManager is only assigned inside this check, and it is read further
        // down when the recycler view is set up.
        if (context != null) {
            layoutManager = GridLayoutManager(context, 3)
            layoutManager.spanSizeLookup = TrendingSpanSizeLookup(this)
        }
        val navController = this.findNavController()
        val startDestinations: MutableSet<Int> = HashSet()
        startDestinations.add(navController.graph.findStartDestination().id)
        // Only the graph's start destination is top-level, so every other destination shows Up;
        // the fallback returns false and leaves unhandled Up presses alone.
        val config = AppBarConfiguration(startDestinations, null) { false }
        binding!!.trendingToolbar.setupWithNavController(navController, config)
        binding!!.packDetailsRecyclerview.layoutManager = layoutManager
        binding!!.packDetailsRecyclerview.addItemDecoration(
            StickersItemDecoration(
                resources.getDimensionPixelSize(R.dimen.sticker_item_space)
            )
        )
        binding!!.packDetailsRecyclerview.adapter = adapter

        // Runs in the view lifecycle scope, so it is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { TrendingViewJob(this@TrendingFragment).run() }

        // Runs on the IO dispatcher in the fragment's own scope, so it is cancelled only when the
        // fragment is destroyed, not with its view.
        lifecycleScope.launch(Dispatchers.IO) { loadTrendingCategories(this@TrendingFragment) }
    }

    override fun onItemClick(position: Int, action: Actions) {
        // Clicks at position -1, and clicks on items that are not a Sticker, are ignored.
        if (position == -1) {
            return
        }
        val clickedItem = adapter.getItem(position)
        if (clickedItem !is Sticker) {
            return
        }
        when (action) {
            // The sticker is read again inside the coroutine, and navigation runs on the main
            // dispatcher.
            Actions.ACTION_VIEW_STICKER -> viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                val sticker = adapter.getItem(position) as Sticker
                val actions = TrendingToStickerDetailsAction(sticker, null)
                findNavController().navigate(actions)
            }
            Actions.ACTION_CHANGE_FAVORITE -> {
                viewLifecycleOwner.lifecycleScope.launch {
                    val sticker = adapter.getItem(position) as Sticker
                    // The flag is flipped on the adapter's own object, persisted through the
                    // repository, rebound with the sticker as payload, and then the shared
                    // favorites view model is refreshed.
                    sticker.isFavorite = !sticker.isFavorite
                    (requireActivity() as HomeActivity).stickerRepository.updateSticker(sticker)
                    adapter.notifyItemChanged(position, sticker)
                    packViewModel.refresh()
                    if (sticker.isFavorite) {
                        (activity as HomeActivity)
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Replaces both the progress bar and the list with the retry panel; the tryAgain click handler
     * brings the progress bar back.
     */
    fun showTryAgain() {
        binding!!.packsDetailsProgressBar.visibility = View.INVISIBLE
        binding!!.packDetailsRecyclerview.visibility = View.INVISIBLE
        binding!!.tryAgainPanel.visibility = View.VISIBLE
    }

    /**
     * addOnCompleteListener fires on success and on failure, so TrendingStickersListener receives
     * every outcome together with the local queryResult; the failure listener only prints the
     * error.
     */
    private fun fetchStickers(queryResult: List<Any>?) {
        FirebaseFirestore.getInstance()
            .collection("StickersFeed_v2")
            .orderBy("create_date")
            .get().addOnFailureListener { it.printStackTrace() }
            .addOnCompleteListener(TrendingStickersListener(this, queryResult))
    }

    companion object {
        @JvmStatic
        fun toSticker(snap: DocumentSnapshot): Sticker {
            val fileName = snap.get("id")
            val uri = "$fileName.webp"
            val pack = snap.get("pack_name", String::class.java)
            val creator = snap.get("pack", String::class.java)
            val sticker = Sticker(
                0,
                uri,
                pack!!,
                creator!!,
                "",
                0L,
                0L,
                false,
                Date(),
                false,
                ArrayList()
            )
            // A missing or non-boolean isAnimated ends up in this catch block, and animated keeps
            // the value set by the constructor.
            try {
                sticker.animated = snap.get("isAnimated", Boolean::class.java)!!
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (snap.contains("create_date")) {
                val date: Date = snap.getDate("create_date")!!
                sticker.lastUpdateDate = date
            }
            if (snap.contains("emojis")) {
                @Suppress("UNCHECKED_CAST")
                val emojis: List<String> = (snap.get("emojis") as List<String>?)!!
                // Copying stops once sticker.emojis holds three entries, so a longer list is cut
                // short.
                for (emoji in emojis) {
                    sticker.addEmoji(emoji)
                    if (sticker.emojis.size >= 3) {
                        break
                    }
                }
            }
            if (snap.contains("downloads")) {
                val downloads: Long = snap.getLong("downloads")!!
                sticker.downloads = downloads
            }
            if (snap.contains("sort_id")) {
                val position: Long = snap.getLong("sort_id")!!
                // toInt keeps only the low 32 bits, so a sort_id outside the Int range wraps.
                sticker.showOrder = position.toInt()
            }
            val originalUri: String? = snap.get("surl", String::class.java)
            // The download URL in surl becomes fileUri, and a missing surl throws at the !!.
            val fileUrl = originalUri!!
            sticker.fileUri = fileUrl
            return sticker
        }
    }
}
