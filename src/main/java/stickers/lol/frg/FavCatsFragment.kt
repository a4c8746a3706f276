/*
 * Shows a favourites screen with a stickers panel and a packs panel, each with a count, plus a
 * toolbar that has a settings menu. onCreate turns on the options menu. onCreateView inflates the
 * layout, builds the binding by hand (failing fast if any required view is missing) and sets the
 * toolbar as the action bar. onViewCreated connects the toolbar to navigation, attaches panel
 * click handlers and starts observing the two favourite counts. binding is non-null only between
 * onCreateView and onDestroyView, so every binding!! use must stay inside that window.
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
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import stickers.lol.async.CatCountUpdater
import stickers.lol.async.FavCountObserver
import stickers.lol.async.FragmentClickListener
import stickers.lol.async.SettingFragmentArgs
import databinding.FavCatsBinding
import stickers.lol.R
import stickers.lol.data.PacksViewModel
import stickers.lol.data.PacksViewModelFactory
import stickers.lol.data.StickersViewModel
import stickers.lol.data.StickersViewModelFactory
import stickers.lol.db.StickersAppDatabase

class FavCatsFragment : Fragment()
{
    /**
     * Public counters that start at DEFAULT_VALUE; nothing in this class changes them after that.
     */
    var countA: Int = DEFAULT_VALUE
    var countB: Int = DEFAULT_VALUE
    var binding: FavCatsBinding? = null
    /**
     * Lazy because requireContext() throws until the fragment is attached; its first use comes
     * from a view-model factory, which runs on first access in onViewCreated.
     */
    val database by lazy { StickersAppDatabase.provider.getDatabase(requireContext()) }
    /**
     * Scoped to this fragment rather than the activity; the !! throws if the DAO comes back null.
     */
    private val stickersViewModel: StickersViewModel by viewModels(
        ownerProducer = { this },
        factoryProducer = { StickersViewModelFactory(database.stickerDao()!!, "0") }
    )
    private val packsViewModel: PacksViewModel by viewModels(
        ownerProducer = { this },
        factoryProducer = { PacksViewModelFactory(database.stickerDao()!!) }
    )

    // Swaps the URL host between the primary server and its mirror
    fun mirrorUrl(url: String): String
    {
        return when
        {
            url.contains("mainsite.example") ->
            {
                url.replace("https://assets.mainsite.example", "https://mirrorcdn.example")
            }
            url.contains("mirrorcdn.example") ->
            {
                url.replace("https://mirrorcdn.example", "https://assets.mainsite.example")
            }
            else                              -> url
        }
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // Without this, the settings item below is never shown nor handled.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater)
    {
        inflater.inflate(R.menu.fav_cats_menu, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        val view = inflater.inflate(R.layout.fragment_fav_cats, container, false)
        // Inside apply, findViewById and resources resolve against the inflated root, so every
        // lookup searches only this layout.
        view.apply {
            // A required child view that is absent fails the whole inflation
            fun missing(id: Int): Nothing =
                throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

            val favCatsLine = findViewById<View>(R.id.fav_cats_line) ?: missing(R.id.fav_cats_line)
            val favCatsToolbar = findViewById<Toolbar>(R.id.fav_cats_toolbar) ?: missing(R.id.fav_cats_toolbar)
            val favPacksCount = findViewById<TextView>(R.id.fav_packs_count) ?: missing(R.id.fav_packs_count)
            val favPacksPanel = findViewById<ConstraintLayout>(R.id.fav_packs_panel) ?: missing(R.id.fav_packs_panel)
            // The title view is checked to exist but is not kept, because the binding constructor
            // takes no title.
            findViewById<TextView>(R.id.fav_packs_title) ?: missing(R.id.fav_packs_title)
            val favStickersCount = findViewById<TextView>(R.id.fav_stickers_count) ?: missing(R.id.fav_stickers_count)
            val favStickersLine = findViewById<View>(R.id.fav_stickers_line) ?: missing(R.id.fav_stickers_line)
            val favStickersPanel = findViewById<ConstraintLayout>(R.id.fav_stickers_panel) ?: missing(R.id.fav_stickers_panel)
            findViewById<TextView>(R.id.fav_stickers_title) ?: missing(R.id.fav_stickers_title)
            val noDataTxt = findViewById<TextView>(R.id.no_records_text) ?: missing(R.id.no_records_text)
            val progressBar = findViewById<ProgressBar>(R.id.progressBar_CatsFav) ?: missing(R.id.progressBar_CatsFav)
            val trayIcon1 = findViewById<ImageView>(R.id.trayIcon) ?: missing(R.id.trayIcon)
            val trayIcon2 = findViewById<ImageView>(R.id.trayIcon2) ?: missing(R.id.trayIcon2)
            // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
            binding = FavCatsBinding(
                view as ConstraintLayout,
                favCatsLine,
                favCatsToolbar,
                favPacksCount,
                favPacksPanel,
                favStickersCount,
                favStickersLine,
                favStickersPanel,
                noDataTxt,
                progressBar,
                trayIcon1,
                trayIcon2)
        }
        (activity as AppCompatActivity?)!!.setSupportActionBar(binding!!.favCatsToolbar)
        return binding!!.root
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view hierarchy be collected; any later binding!!
        // before the next onCreateView throws.
        binding = null
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean
    {
        if (menuItem.itemId == R.id.settingsItem)
        {
            // Navigation happens, but the return value still comes from super, so this method
            // never reports the item as handled by itself.
            findNavController().navigate(
                R.id.action_global_settingsFragment,
                SettingFragmentArgs(true, false).toBundle(),
                null
            )
        }
        return super.onOptionsItemSelected(menuItem)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        val navController = findNavController()
        // Built from the whole graph, so only the graph's start destination counts as top-level;
        // other screens get an up arrow.
        val appBarConfiguration = AppBarConfiguration(navController.graph)
        binding!!.favCatsToolbar.setupWithNavController(navController, appBarConfiguration)
        binding!!.favStickersPanel.setOnClickListener { findNavController().navigate(R.id.favoriteSticker) }
        binding!!.favPacksPanel.setOnClickListener(FragmentClickListener(this, 3))
        // Both observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
        // and binding becomes null.
        packsViewModel.favPacksCount.observe(viewLifecycleOwner, FavCountObserver(this))
        stickersViewModel.favStickersCount.observe(viewLifecycleOwner, CatCountUpdater(this))
    }

    companion object
    {
        // The starting value for countA and countB.
        const val DEFAULT_VALUE: Int = 0
    }
}
