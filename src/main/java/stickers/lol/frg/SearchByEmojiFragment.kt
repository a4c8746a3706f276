/*
 * Shows the stickers that match an emoji passed in as a navigation argument. Once the fragment is
 * started, it queries two Firestore collections for documents whose "emojis" array shares a value
 * with that emoji, and hands both results to SearchByEmojiListener. parseSticker turns each
 * matching document into a Sticker. onCreateView builds the binding by hand and onViewCreated
 * wires the toolbar, grid and adapter. The started-state query and both view callbacks all use
 * that binding, which onDestroyView clears.
 */
package stickers.lol.frg

import app.ui.adapters.EdgeSpacingDecoration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import androidx.viewbinding.ViewBindings
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import stickers.lol.async.SearchByEmojiFragmentArgs
import stickers.lol.async.SearchByEmojiListener
import stickers.lol.async.SearchByEmojiSpanSizeLookup
import stickers.lol.async.StickerActionListener
import com.google.firebase.firestore.DocumentSnapshot
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.firestore.FirebaseFirestore
import databinding.FragmentSearch2Binding
import java.util.Date
import listeners.OnItemClickListener
import app.sticker.StickerCategory
import stickers.lol.R
import stickers.lol.data.Sticker
import stickers.lol.data.StickersAdapter
import stickers.lol.db.StickersAppDatabase
import stickers.lol.util.Actions
import viewmodels.FavoritesViewModel

class SearchByEmojiFragment : Fragment(), OnItemClickListener {

    /**
     * Stays null until onViewCreated builds it, and only while a context is attached.
     */
    var gridLayoutManager: GridLayoutManager? = null
    /**
     * Built once, together with the fragment, so it outlives each view; onDestroyView detaches it
     * from the old RecyclerView.
     */
    val adapter = StickersAdapter(this)
    var binding : FragmentSearch2Binding? = null
    /**
     * Holds the navigation arguments, which supply the emoji used for both the query and the
     * toolbar title.
     */
    private val viewModel: SearchByEmojiFragmentArgs by navArgs()
    val emojiViewModel : FavoritesViewModel by activityViewModels()
    init {
        // Registered at construction but runs only once the lifecycle reaches STARTED. By then
        // onCreateView has set binding, which the !! here depends on.
        lifecycleScope.launchWhenStarted {
            binding!!.searchProgressBar.visibility = View.VISIBLE
            val emoji = viewModel.emoji
            val db = FirebaseFirestore.getInstance()
            val list:MutableList<Task<*>> = java.util.ArrayList()
            // Matches documents whose emojis array contains at least one value returned by
            // emoji.getEmojis().
            val task1 = db.collection("Stickers2").whereArrayContainsAny("emojis", emoji.getEmojis())
                    .get()
            val task = db.collection("Stickers_v3").whereArrayContainsAny("emojis", emoji.getEmojis()).get()
            list.add(task)
            list.add(task1)
            // Succeeds only if both queries succeed, and gives the results in list order:
            // Stickers_v3 first, then Stickers2.
            Tasks.whenAllSuccess<Any>(list).addOnCompleteListener(
                SearchByEmojiListener(this@SearchByEmojiFragment)
            )
        }

        lazy { StickersAppDatabase.provider.getDatabase(requireContext()) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onDestroyView() {
        // Flags the callback as called, as the base class expects.
        super.onDestroyView()
        binding?.searchEmojiRecyclerview?.adapter = null
        binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.fragment_search2,container,false)
        // Binds each required child view; the last looked-up ID names the missing one.
        var id = R.id.no_packs_text
        val noPacksText = ViewBindings.findChildViewById<TextView>(view, R.id.no_packs_text)
        if (noPacksText != null) {
            id = R.id.searchEmojiRecyclerview
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.searchEmojiRecyclerview)
            if (recyclerView != null) {
                id = R.id.searchEmojiToolbar
                val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.searchEmojiToolbar)
                if (toolbar != null) {
                    id = R.id.searchProgressBar
                    val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.searchProgressBar)
                    if (progressBar != null) {
                        // The cast needs the layout's root to be a ConstraintLayout; any other
                        // root throws ClassCastException.
                        binding = FragmentSearch2Binding(view as ConstraintLayout, noPacksText, recyclerView, toolbar, progressBar)
                        (activity as AppCompatActivity).setSupportActionBar(toolbar)

                        return binding!!.root
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, if the toolbar is missing, id
        // still holds R.id.searchEmojiToolbar and the message names it.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter.onItemClickListener = StickerActionListener(this)
        adapter.listType = StickerCategory.TREND

        (binding!!.searchEmojiToolbar as Toolbar).run {
            title = viewModel.emoji.emojiValue
        }
        if(context != null){
           // Three columns, with each item's span size decided by SearchByEmojiSpanSizeLookup.
           gridLayoutManager =  GridLayoutManager(requireContext(), 3).apply {
                spanSizeLookup = SearchByEmojiSpanSizeLookup(this@SearchByEmojiFragment)
            }
        }
        val navController = findNavController()
        val graph = navController.graph
        // Only the graph's start destination counts as top level, so on any other destination the
        // toolbar shows an Up button.
        val topLevelDestinations = HashSet<Int>()
        topLevelDestinations.add(graph.findStartDestination().id)
        // No drawer layout is given, and the fallback returns false, so an Up press that
        // navigation can't handle is reported as unhandled.
        val appBarConfig = AppBarConfiguration(topLevelDestinations, null) { false }
        (binding!!.searchEmojiToolbar as Toolbar).setupWithNavController(navController, appBarConfig)
        (binding!!.searchEmojiRecyclerview as RecyclerView).addItemDecoration(EdgeSpacingDecoration(
                resources.getDimensionPixelSize(R.dimen.item_spacing_top),
                resources.getDimensionPixelSize(R.dimen.item_spacing_right),
                resources.getDimensionPixelSize(R.dimen.item_spacing_left)
        ))

        (binding!!.searchEmojiRecyclerview as RecyclerView).adapter =adapter


    }


    /**
     * The body is empty, so clicks delivered through this interface do nothing here.
     */
    override fun onItemClick(i: Int, actions: Actions) {

    }

    companion object{
        init {
            // The result is not kept.
            listOf<Byte>(6, 9, 10, 11, 12, 16, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28).map { it.toInt() }.toSet()
        }

        @JvmStatic
        fun parseSticker(document: DocumentSnapshot): Sticker {
            val data = document.data
            // If "id" is absent, the template yields "null.webp".
            val fileUrl = "${document.get("id")}.webp"
            // A missing field becomes the string "null", while a value that isn't a String throws
            // ClassCastException.
            val pack = (data?.get("pack_name") as String?).toString()
            val url = (data?.get("pack") as String?).toString()
            val sticker = Sticker(1, fileUrl, pack, url, "", 0L, 0L, false, Date(), false, ArrayList<String>())
            run {
                try {
                    if (document.contains("list_id")) {
                        // animated is true only when list_id equals "animated". Read errors are
                        // printed and leave the flag at its constructor value.
                        val value = document.get("list_id", String::class.java) as String?
                        sticker.animated = "animated" == value
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            run {
                if (document.contains("create_date")) {
                    // Throws if the field exists but holds null.
                    sticker.lastUpdateDate = document.getDate("create_date")!!
                }
            }
            if (document.contains("emojis")) {
                run {
                    // Stops once sticker.emojis holds three; for example, ["a","b","c","d"] adds
                    // a, b and c, then breaks.
                    val emojis = document.get("emojis") as List<String>?
                    for (emoji in emojis!!) {
                        sticker.addEmoji(emoji)
                        if (sticker.emojis.size >= 3) break
                    }
                }
            }
            // Unlike the reads above, this one throws when the document has no data at all.
            if (document.data!!.containsKey("downloads")) {
                sticker.downloads = document.getLong("downloads")!!
            }
            (data?.get("surl") as String?)!!.let {
                sticker.fileUri = it }
            return sticker
        }

    }


}
