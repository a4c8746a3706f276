/*
 * Shows text stickers from the Firestore "TextStickers" collection, ordered by createDate, in a
 * two-column grid, and navigates onward when one is tapped. onCreateView inflates the layout,
 * checks every required child view and builds the binding. onViewCreated then wires the adapter,
 * retry button, toolbar and grid, and starts the query. The query's result goes to
 * TextStickersLoadListener together with this fragment. Taps come back through onItemClick, which
 * wraps the tapped item and the navigation arguments into an ActionRequest.
 */
package stickers.lol.frg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import stickers.lol.async.TextStickersFragmentArgs
import stickers.lol.async.TextStickersLoadListener
import androidx.viewbinding.ViewBindings
import directions.ActionRequest
import stickers.lol.async.TextStickersLoadingCoroutine
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequest
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.button.MaterialButton
import com.google.firebase.firestore.FirebaseFirestore
import databinding.TextStickersBinding
import kotlinx.coroutines.launch
import listeners.OnItemClickListener
import stickers.lol.R
import adapters.SpacingItemDecoration
import stickers.lol.data.TextSticker
import stickers.lol.data.TextStickersAdapter
import stickers.lol.db.StickersAppDatabase
import stickers.lol.util.Actions

class TextStickersFragment : Fragment(), OnItemClickListener {

    /**
     * Non-null only between onCreateView and onDestroyView, so every `binding!!` must run inside
     * that window.
     */
    var binding: TextStickersBinding? = null
    /**
     * Assigned in onViewCreated before the recycler view reads it.
     */
    private lateinit var layoutManager: GridLayoutManager
    private val args: TextStickersFragmentArgs by navArgs()
    /**
     * Created with the fragment, so it outlives each view instance; onDestroyView detaches it from
     * the old recycler view.
     */
    val adapter = TextStickersAdapter()

    init {
        lazy {
            StickersAppDatabase.provider.getDatabase(requireContext())
        }
    }

    companion object {
        const val INITIAL_PAGE = 0

        @JvmStatic
        fun loadTextStickers(fragment: TextStickersFragment) {
            val data = arrayListOf<TextSticker>()

            FirebaseFirestore.getInstance().collection("TextStickers").orderBy("createDate").get()
                .addOnCompleteListener(TextStickersLoadListener(data, fragment))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(R.layout.fragment_text_stickers, container, false)

        // id of the view being looked up, reported if it is missing
        var missingId = R.id.main_app_bar
        // Lookups are nested so missingId always holds the id of the first view that was not
        // found. For example, if main_col is absent, the throw reports main_col.
        val appBarLayout: AppBarLayout? = ViewBindings.findChildViewById(v, R.id.main_app_bar)
        if (appBarLayout != null) {
            missingId = R.id.main_col
            val collapsingToolbarLayout: CollapsingToolbarLayout? = ViewBindings.findChildViewById(v, R.id.main_col)
            if (collapsingToolbarLayout != null) {
                missingId = R.id.packDetailsRecyclerview
                val recyclerView: RecyclerView? = ViewBindings.findChildViewById(v, R.id.packDetailsRecyclerview)
                if (recyclerView != null) {
                    missingId = R.id.packsDetailsProgressBar
                    val progressBar: ProgressBar? = ViewBindings.findChildViewById(v, R.id.packsDetailsProgressBar)
                    if (progressBar != null) {
                        missingId = R.id.trendingToolbar
                        val toolbar: Toolbar? = ViewBindings.findChildViewById(v, R.id.trendingToolbar)
                        if (toolbar != null) {
                            missingId = R.id.tryAgain
                            val bt_tryAgain: MaterialButton? = ViewBindings.findChildViewById(v, R.id.tryAgain)
                            if (bt_tryAgain != null) {
                                missingId = R.id.tryAgainPanel
                                val view: LinearLayout? = ViewBindings.findChildViewById(v, R.id.tryAgainPanel)
                                if (view != null) {
                                    // The layout's root must be a CoordinatorLayout, or this cast
                                    // fails.
                                    binding = TextStickersBinding(
                                        v as CoordinatorLayout, appBarLayout, collapsingToolbarLayout, recyclerView,
                                        progressBar, toolbar, bt_tryAgain, view
                                    )

                                    (activity as AppCompatActivity?)!!.setSupportActionBar(binding!!.trendingToolbar)

                                    return binding!!.root
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the seven lookups returned null.
        throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Clearing the adapter stops the long-lived adapter from holding on to the destroyed
        // RecyclerView.
        binding?.packDetailsRecyclerview?.adapter = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter.setOnItemClick(this)

        // The retry button reruns loading through TextStickersLoadingCoroutine's invoke operator.
        binding!!.tryAgain.setOnClickListener { TextStickersLoadingCoroutine(this)() }

        if (context != null) {
            layoutManager = GridLayoutManager(requireContext(), 2)
        }

        val navController = findNavController()

        // Built from the whole graph, so only the graph's start destination counts as top level,
        // and the toolbar shows Up everywhere else.
        val appBarConfiguration = AppBarConfiguration(navController.graph)

        binding!!.trendingToolbar.setupWithNavController(navController, appBarConfiguration)

        binding!!.packDetailsRecyclerview.layoutManager = layoutManager

        binding!!.packDetailsRecyclerview.addItemDecoration(SpacingItemDecoration(resources.getDimensionPixelSize(R.dimen.sticker_item_space)))
        binding!!.packDetailsRecyclerview.adapter = adapter

        // The launch is scoped to the view's lifecycle, but loadTextStickers returns immediately,
        // so the query itself is not cancelled with the view.
        viewLifecycleOwner.lifecycleScope.launch { loadTextStickers(this@TextStickersFragment) }
    }

    override fun onItemClick(position: Int, action: Actions) {
        // -1 is RecyclerView's "no position" value, which an item can report during layout
        // changes.
        if (position == -1) return

        // Matches on the enum's declaration index, so reordering Actions changes which branch
        // runs.
        when (action.ordinal) {
            0 -> {
                val stickerRowItem = adapter.getItem(position)
                // Checked first so the prefetch is simply skipped when Fresco has no pipeline.
                // Navigation still happens either way.
                if (Fresco.hasBeenInitialized()) {
                    // Prefetch the sticker image into the disk cache
                    Fresco.getImagePipeline()
                        .prefetchToDiskCache(ImageRequest.fromUri(stickerRowItem.imageUri), null)
                }

                // Passes the incoming action and pack through unchanged, with the tapped item as
                // the sticker and both other slots null.
                val navDirections = ActionRequest(args.action, null, args.pack, null, stickerRowItem)

                findNavController().navigate(navDirections)
            }

            // Same navigation as ordinal 0, but without the image prefetch.
            14 -> {
                val stickerRowItem = adapter.getItem(position)

                val navDirections = ActionRequest(args.action, null, args.pack, null, stickerRowItem)

                findNavController().navigate(navDirections)
            }
        }
    }
}
