/*
 * Shows the user's favourite stickers in a three-column grid. Tapping a sticker opens its detail
 * screen, and asking to remove one from favourites first shows a confirmation dialog. The view
 * binding exists only between onCreateView and onDestroyView. In between, onViewCreated links the
 * toolbar to navigation, attaches the adapter and observes the view model's favStickers through
 * FavStickersListHandler, which is given this fragment. Item actions come back through
 * onItemClick, where an Actions value picks between navigating and showing the dialog.
 */
package stickers.lol.frg

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.launch
import listeners.OnItemClickListener
import app.sticker.StickerCategory
import stickers.lol.R
import stickers.lol.SettingsActivity
import stickers.lol.data.StickersItemDecoration
import stickers.lol.data.Sticker
import stickers.lol.data.StickerPass
import directions.OpenStickerDirection
import stickers.lol.data.StickersAdapter
import stickers.lol.data.StickersViewModel
import stickers.lol.data.StickersViewModelFactory
import stickers.lol.databinding.FragmentFavStickersBinding
import stickers.lol.db.StickersAppDatabase
import stickers.lol.util.Actions
import stickers.lol.async.FavMyStickersDialogListener
import stickers.lol.async.FavStickersDialogListener
import stickers.lol.async.FavStickersListHandler
import stickers.lol.async.FavStickersSpanSizeLookup
import viewmodels.FavoritesViewModel

class FavStickersFragment : Fragment(), OnItemClickListener {
    private var _binding: FragmentFavStickersBinding? = null
    /**
     * Throws if read while _binding is null, which is before onCreateView and after onDestroyView.
     */
    val binding get() = _binding!!

    /**
     * Scoped to the hosting activity, so other fragments of that activity get this same
     * FavoritesViewModel instance.
     */
    val viewModel by activityViewModels<FavoritesViewModel>()


    /**
     * Created once per fragment and reused across view recreations, which is why onDestroyView
     * detaches it and onViewCreated sets its listener again.
     */
    val adapter: StickersAdapter = StickersAdapter(this)
    /**
     * The factory runs on first access to the view model and passes DEFAULT_ID as the string "0".
     * Reading database there opens it lazily.
     */
    private val stickersViewModel: StickersViewModel by viewModels {
        StickersViewModelFactory(database.stickerDao()!!, DEFAULT_ID.toString())
    }
    /**
     * Lazy, because requireContext() only works once the fragment is attached.
     */
    val database: StickersAppDatabase by lazy { StickersAppDatabase.provider.getDatabase(requireContext()) }


    /**
     * Assigned in onViewCreated and handed to the RecyclerView there.
     */
    private lateinit var layoutManager: GridLayoutManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets this fragment contribute items to the activity's options menu.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentFavStickersBinding.inflate(inflater, container, false)
        // The cast throws ClassCastException unless the host is an AppCompatActivity. The layout's
        // toolbar becomes the activity's action bar.
        val fragActivity = activity as AppCompatActivity
        fragActivity.setSupportActionBar(binding.packsDetailsToolbar)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the adapter before dropping the binding stops the long-lived adapter from
        // staying attached to the destroyed RecyclerView.
        binding.packDetailsRecyclerview.adapter = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter.onItemClickListener = this
        adapter.listType = StickerCategory.FAV
        binding.addToWhatsappButton2.setOnClickListener {
            startActivity(Intent(this.activity, SettingsActivity::class.java))
        }

       if (context != null) {
            // Each row has three spans. How many spans a position takes is decided by
            // FavStickersSpanSizeLookup, which receives this fragment.
            layoutManager = GridLayoutManager(context, 3).apply {
                /**
                 * Custom Span Size Lookup
                 */
                spanSizeLookup = FavStickersSpanSizeLookup(this@FavStickersFragment)
            }
        }

        val navController = findNavController()
        val navGraph = navController.graph
        // Only the graph's start destination counts as top-level, so the toolbar shows Up
        // everywhere else. There is no drawer, and the fallback returns false, so a failed
        // navigateUp is left unhandled.
        val appBarConfiguration = AppBarConfiguration(
            setOf(navGraph.findStartDestination().id),
            null
        ) { false }
        binding.packsDetailsToolbar.setupWithNavController(navController, appBarConfiguration)

        binding.packDetailsRecyclerview.layoutManager = layoutManager
        val spacingInPixels = resources.getDimensionPixelSize(R.dimen.sticker_item_space)
        // Each onViewCreated builds a new RecyclerView, so this decoration is added once per view
        // and does not stack.
        binding.packDetailsRecyclerview.addItemDecoration(StickersItemDecoration(spacingInPixels))
        binding.packDetailsRecyclerview.adapter = adapter

        // Observers bound to viewLifecycleOwner are removed when the view is destroyed. A
        // recreated view therefore registers again, while an existing observer prevents a
        // duplicate.
        if (!stickersViewModel.favStickers.hasObservers()) {
            stickersViewModel.favStickers.observe(
                viewLifecycleOwner, FavStickersListHandler(this)
            )
        }
    }

    override fun onItemClick(position: Int, action: Actions) {
        // NO_POSITION is -1, so returning here keeps adapter.getItem from being called with an
        // invalid index.
        if (position == RecyclerView.NO_POSITION) return
        val selectedStickerModel = adapter.getItem(position)
        // Only Sticker items respond to actions; any other item type is ignored.
        if (selectedStickerModel !is Sticker) return

        when (action) {
            // The list's item click arrives as SELECT (the holder's only open action).
            Actions.SELECT -> {
                // Launching in the view's lifecycle scope cancels the navigation if the view is
                // destroyed first.
                viewLifecycleOwner.lifecycleScope.launch {
                    with(adapter.getItem(position) as Sticker) {
                        // The direction carries the sticker and a one-element array of
                        // StickerPass. The !! on fileName and packId throws if either is null.
                        this@FavStickersFragment.findNavController()
                            .navigate(
                            OpenStickerDirection(
                                this, arrayOf(StickerPass(this.fileName!!, packId!!))
                            )
                        )
                    }
                }
            }
            Actions.REMOVE_FROM_FAV -> {
                // Yields null when the fragment has no activity, in which case no dialog is shown.
                val dialog: AlertDialog? = activity?.let {
                    val builder = MaterialAlertDialogBuilder(
                        requireContext(), R.style.App_MaterialAlertDialog
                    )
                    builder.setTitle(R.string.remove_sticker_fav)
                    // The listener receives this fragment and the tapped position, so the removal
                    // applies to that row.
                    builder.setPositiveButton(R.string.action_remove, FavStickersDialogListener(
                        this@FavStickersFragment,
                        position))
                    builder.setNegativeButton(R.string.cancel, FavMyStickersDialogListener(0))
                    builder.create()
                }
                dialog?.show()
            }
            else ->{}
        }
    }

    companion object {
        private const val DEFAULT_ID = 0
    }

}
