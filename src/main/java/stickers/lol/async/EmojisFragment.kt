/*
 * Shows six titled sections of emoji drawables in a six-column grid and reports a tapped emoji to
 * an optional listener. onViewCreated builds the flat items list from parallel arrays of title and
 * drawable resource ids, hands it to the adapter, wires up the grid and hides the progress bar.
 * The fragment registers itself as the adapter's click handler. onItemClick looks the clicked
 * position up in the adapter and forwards the image's string form to listener.
 */
package stickers.lol.async

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import listeners.EmojiPickListener
import listeners.OnItemClickListener
import stickers.lol.R
import stickers.lol.data.EmojiImage
import stickers.lol.data.EmojisAdapter
import stickers.lol.data.EmojisTitle
import stickers.lol.data.RecyclerItem
import stickers.lol.util.Actions

class EmojisFragment : Fragment() , OnItemClickListener {

    /**
     * Bound in onViewCreated and null before the view exists.
     */
    private var recyclerView: RecyclerView? = null
    private var progressBar: ProgressBar? = null
    /**
     * Receives picks; while it is null, clicks are ignored.
     */
    var listener: EmojiPickListener? = null
    /**
     * Flat list of section headers and emoji images in display order. It is rebuilt on each
     * onViewCreated and cleared first, so a recreated view does not duplicate entries.
     */
    val items = ArrayList<RecyclerItem>()
    /**
     * Created with the fragment and kept across view recreations, so onViewCreated resets its
     * click handler and list each time.
     */
    private val adapter = EmojisAdapter()
    // titles
    private val sectionIndices = intArrayOf(0, 1, 2, 3, 4, 5)
    /**
     * Title string ids indexed by section. Position i must line up with row i of emojiResIds.
     * Every value in sectionIndices must be a valid index into both arrays, or associate throws
     * ArrayIndexOutOfBoundsException.
     */
    private val titleResIds = intArrayOf(
        R.string.people_lbl,
        R.string.emotion_lbl,
        R.string.celebration_lbl,
        R.string.nature_lbl,
        R.string.activity_lbl,
        R.string.food_lbl,
    )
    // images
    private val emojiResIds = arrayOf(
        intArrayOf(
            R.drawable.people_emoji_000,
            R.drawable.people_emoji_001,
            R.drawable.people_emoji_002,
            R.drawable.people_emoji_003,
            R.drawable.people_emoji_004,
            R.drawable.people_emoji_005,
            R.drawable.people_emoji_006,
            R.drawable.people_emoji_007,
            R.drawable.people_emoji_008,
            R.drawable.people_emoji_009,
            R.drawable.people_emoji_010,
            R.drawable.people_emoji_011,
            R.drawable.people_emoji_012,
            R.drawable.people_emoji_013,
            R.drawable.people_emoji_014,
            R.drawable.people_emoji_015,
            R.drawable.people_emoji_016,
            R.drawable.people_emoji_017,
            R.drawable.people_emoji_018,
            R.drawable.people_emoji_019,
            R.drawable.people_emoji_020,
            R.drawable.people_emoji_021,
            R.drawable.people_emoji_022,
            R.drawable.people_emoji_023,
            R.drawable.people_emoji_024,
            R.drawable.people_emoji_025,
            R.drawable.people_emoji_026,
            R.drawable.people_emoji_027,
            R.drawable.people_emoji_028,
            R.drawable.people_emoji_029,
            R.drawable.people_emoji_030,
            R.drawable.people_emoji_031,
            R.drawable.people_emoji_032,
            R.drawable.people_emoji_033,
            R.drawable.people_emoji_034,
            R.drawable.people_emoji_035,
            R.drawable.people_emoji_036,
            R.drawable.people_emoji_037,
            R.drawable.people_emoji_038,
            R.drawable.people_emoji_039,
            R.drawable.people_emoji_040,
            R.drawable.people_emoji_041,
        ),
        intArrayOf(
            R.drawable.emotion_emoji_000,
            R.drawable.emotion_emoji_001,
            R.drawable.emotion_emoji_002,
            R.drawable.emotion_emoji_003,
            R.drawable.emotion_emoji_004,
            R.drawable.emotion_emoji_005,
            R.drawable.emotion_emoji_006,
            R.drawable.emotion_emoji_007,
            R.drawable.emotion_emoji_008,
            R.drawable.emotion_emoji_009,
            R.drawable.emotion_emoji_010,
            R.drawable.emotion_emoji_011,
            R.drawable.emotion_emoji_012,
            R.drawable.emotion_emoji_013,
        ),
        intArrayOf(
            R.drawable.celebration_emoji_000,
            R.drawable.celebration_emoji_001,
            R.drawable.celebration_emoji_002,
            R.drawable.celebration_emoji_003,
            R.drawable.celebration_emoji_004,
            R.drawable.celebration_emoji_005,
            R.drawable.celebration_emoji_006,
            R.drawable.celebration_emoji_007,
            R.drawable.celebration_emoji_008,
            R.drawable.celebration_emoji_009,
            R.drawable.celebration_emoji_010,
            R.drawable.celebration_emoji_011,
            R.drawable.celebration_emoji_012,
            R.drawable.celebration_emoji_013,
        ),
        intArrayOf(
            R.drawable.nature_emoji_000,
            R.drawable.nature_emoji_001,
            R.drawable.nature_emoji_002,
            R.drawable.nature_emoji_003,
            R.drawable.nature_emoji_004,
            R.drawable.nature_emoji_005,
            R.drawable.nature_emoji_006,
            R.drawable.nature_emoji_007,
            R.drawable.nature_emoji_008,
            R.drawable.nature_emoji_009,
            R.drawable.nature_emoji_010,
            R.drawable.nature_emoji_011,
            R.drawable.nature_emoji_012,
            R.drawable.nature_emoji_013,
        ),
        intArrayOf(
            R.drawable.activity_emoji_000,
            R.drawable.activity_emoji_001,
            R.drawable.activity_emoji_002,
            R.drawable.activity_emoji_003,
            R.drawable.activity_emoji_004,
            R.drawable.activity_emoji_005,
            R.drawable.activity_emoji_006,
            R.drawable.activity_emoji_007,
            R.drawable.activity_emoji_008,
            R.drawable.activity_emoji_009,
            R.drawable.activity_emoji_010,
            R.drawable.activity_emoji_011,
            R.drawable.activity_emoji_012,
            R.drawable.activity_emoji_013,
        ),
        intArrayOf(
            R.drawable.food_emoji_000,
            R.drawable.food_emoji_001,
            R.drawable.food_emoji_002,
            R.drawable.food_emoji_003,
            R.drawable.food_emoji_004,
            R.drawable.food_emoji_005,
            R.drawable.food_emoji_006,
            R.drawable.food_emoji_007,
            R.drawable.food_emoji_008,
            R.drawable.food_emoji_009,
            R.drawable.food_emoji_010,
            R.drawable.food_emoji_011,
            R.drawable.food_emoji_012,
            R.drawable.food_emoji_013,
        ),
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.getString("param1")
            it.getString("param2")
        }
    }

    /**
     * Inflates the list layout without attaching it; its views are looked up later in
     * onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_emojis_list, container, false)

    /**
     * Each section adds its title followed by its drawables: 6 titles plus 42 + 5×14 = 112 images,
     * 118 items. So the people title sits at position 0, its emojis at 1 through 42, and the
     * emotion title at 43.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        progressBar = view.findViewById(R.id.stickers_emojis_progress)
        recyclerView = view.findViewById(R.id.emojis_list)
        // build title/emoji pairs
        val titles = sectionIndices.associate {
            // associate builds a LinkedHashMap, so sections keep sectionIndices order. Two
            // sections sharing a title id would collapse into one entry, with the later image list
            // winning.
            titleResIds[it] to emojiResIds[it].toList()
        }
        // populate global items
        items.clear()
        titles.forEach {
            // The header comes before its images, which is what gives each section its place in
            // the flat list.
            items.add(EmojisTitle(it.key))
            it.value.forEach {
                items.add(EmojiImage(it))
            }
        }
        // Six columns per grid row.
        val spanCount = 6
        val layoutManager = GridLayoutManager(requireContext(), spanCount)
        // The span lookup is handed this fragment rather than the list itself.
        layoutManager.spanSizeLookup = EmojiSpanSizeLookup(this)
        adapter.setOnItemClick(this)
        // The adapter is given the same items list that this fragment exposes.
        adapter.submitList(items)
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = adapter
        // The list is built synchronously in this call, so the spinner is hidden as soon as the
        // grid has its adapter.
        progressBar?.visibility = View.GONE
    }

    /**
     * When listener is null nothing happens, not even the adapter lookup. Otherwise the position
     * is expected to hold an EmojiImage, as the cast requires.
     */
    override fun onItemClick(position: Int, actions: Actions) {
        listener?.let {
            val item = adapter.getItem(position) as EmojiImage
            // The pick is reported as the string form of item.image.
            val string = item.image.toString()
            it.onEmojiPicked(string)
        }
    }

}
