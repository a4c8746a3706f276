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
import androidx.fragment.app.q_2
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import stickers.lol.async.AlwaysFalseSupplier3
import stickers.lol.async.ConditionWrapper2
import stickers.lol.async.SearchByEmojiFragmentArgs
import stickers.lol.async.SearchByEmojiListener
import stickers.lol.async.SearchByEmojiSpanSizeLookup
import stickers.lol.async.StickerActionListener
import cd.d_2
import cd.g_2
import cd.w_2
import com.applovin.exoplayer2.b.l0_2
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.firestore.FirebaseFirestore
import databinding.FragmentSearch2Binding
import java.util.Date
import listener.OnItemClickListener
import app.sticker.StickerCategory
import stickers.lol.R
import stickers.lol.data.Sticker
import stickers.lol.data.StickersAdapter
import stickers.lol.db.StickersAppDatabase
import stickers.lol.util.Actions
import t1.a0_2
import viewmodel.FavoritesViewModel

class SearchByEmojiFragment : q_2(), OnItemClickListener {

    private var gridLayoutManager: GridLayoutManager? = null
    private val adapter = StickersAdapter(this)
    private var binding : FragmentSearch2Binding? = null
    private val viewModel: SearchByEmojiFragmentArgs by t1.g_2(SearchByEmojiFragmentArgs::class) {
        // The fragment must be opened with arguments, or this throws on first access.
        f ?: throw IllegalStateException("Fragment $this has null arguments")
    }
    private val emojiViewModel : FavoritesViewModel by sf.w_2.B(
        this,
        FavoritesViewModel::class,
        { l0_2.b(this, "requireActivity().viewModelStore") },
        { c0().r() },
        { com.applovin.exoplayer2.e.f.h_2.c(this, "requireActivity().defaultViewModelProviderFactory") }
    )
    init {
        sf.w_2.F(this).f {
            // This needs the view binding; it runs before either query is started.
            binding!!.searchProgressBar.visibility = View.VISIBLE
            val emoji = viewModel.emoji
            val db = FirebaseFirestore.b()
            val list:MutableList<Task<*>> = java.util.ArrayList()
            // Both collections are queried with the same emoji.emojis value.
            val task1 = db.a("Stickers2").g(emoji.emojis).b()
                    .a()
            val task = db.a("Stickers_v3").g(emoji.emojis).b().a()
            // Stickers_v3 is added before Stickers2, and whenAllSuccess returns results in list
            // order, so the listener sees the v3 result first. If either query fails, the combined
            // task fails.
            list.add(task)
            list.add(task1)
            Tasks.whenAllSuccess<Nothing>(list).addOnCompleteListener(
                SearchByEmojiListener(this@SearchByEmojiFragment)
            )
        }

        l5.c_2.h { StickersAppDatabase.provider.getInstance(d0()) }
    }

    override fun I(savedInstanceState: Bundle?) {
        super.I(savedInstanceState)
        h0()
    }

    override fun M() {
        // Flags the callback as called, as the base class expects.
        Q = true
        // From here on binding is null, so any binding!! use after this point throws.
        binding = null
    }

    override fun K(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_search2,container,false)
        // Binds each required child view; the last looked-up ID names the missing one.
        var id = R.id.no_packs_text
        val noPacksText = rb.b_2.r(R.id.no_packs_text, view) as TextView?
        if (noPacksText != null) {
            id = R.id.searchEmojiRecyclerview
            val recyclerView = rb.b_2.r(R.id.searchEmojiRecyclerview, view) as RecyclerView?
            if (recyclerView != null) {
                id = R.id.searchEmojiToolbar
                val toolbar = rb.b_2.r(R.id.searchEmojiToolbar, view) as Toolbar?
                if (toolbar != null) {
                    id = R.id.searchProgressBar
                    val progressBar = rb.b_2.r(R.id.searchProgressBar, view) as ProgressBar?
                    if (progressBar != null) {
                        // The layout root must be a ConstraintLayout, or this cast fails.
                        binding = FragmentSearch2Binding(view as ConstraintLayout, noPacksText, recyclerView, toolbar, progressBar)
                        (l() as androidx.appcompat.app.c_2).F(toolbar)

                        return binding!!.root
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun X(view: View) {
        adapter.onItemClickListener = StickerActionListener(this)
        adapter.listType = StickerCategory.TREND

        (binding!!.searchEmojiToolbar as Toolbar).run {
            // The toolbar shows the emoji's emojiValue as its title.
            title = viewModel.emoji.emojiValue
        }
        if(n() != null){
           // This uses three columns, with per-item span widths supplied by
           // SearchByEmojiSpanSizeLookup.
           gridLayoutManager =  GridLayoutManager(3).apply {
                K = SearchByEmojiSpanSizeLookup(this@SearchByEmojiFragment)
            }
        }
        val navController = c1.b_2.r(this)
        val graph = navController.i()
        val topLevelDestinations = HashSet<Int>()
        // Only this one destination id counts as top level for the toolbar's navigation.
        topLevelDestinations.add(a0_2.a_2.a(graph).n)
        val appBarConfig = w1.a_2(topLevelDestinations,null,ConditionWrapper2(
                AlwaysFalseSupplier3.INSTANCE,1))
        sf.w_2.N(binding!!.searchEmojiToolbar as Toolbar, navController, appBarConfig)
        (binding!!.searchEmojiRecyclerview as RecyclerView).g(EdgeSpacingDecoration(
                u().getDimensionPixelSize(R.dimen.item_spacing_top),
                u().getDimensionPixelSize(R.dimen.item_spacing_right),
                u().getDimensionPixelSize(R.dimen.item_spacing_left)
        ))

        (binding!!.searchEmojiRecyclerview as RecyclerView).adapter =adapter


    }


    override fun onAction(i: Int, actions: Actions) {

    }

    companion object{
        init {
            // The result is not kept.
            fg.t_2.J0(listOf<Byte>(6, 9, 10, 11, 12, 16, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28).map { it.toInt() })
        }

        @JvmStatic
        fun parseSticker(document: d_2): Sticker {
            val data = document.d()
            val fileUrl = "${
            g_2.a("id").let { field ->
                document.c?.k(field.a)?.let { w_2( document.a).b(it) }
            }
            }.webp"
            // A missing or null field still yields a non-null string here, because toString() on a
            // null String? gives the text "null".
            val pack = (data?.get("pack_name") as String?).toString()
            val url = (data?.get("pack") as String?).toString()
            val sticker = Sticker(1, fileUrl, pack, url, "", 0L, 0L, false, Date(), false, ArrayList<String>())
            run {
                try {
                    // The sticker is marked animated only when list_id is exactly "animated". Any
                    // other value, or a failed read, leaves it non-animated, and the error is only
                    // printed.
                    if (document.b("list_id")) {
                        val value = document.g(String::class.java, "list_id") as String?
                        sticker.setAnimated("animated" == value)
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            run {
                if (document.b("create_date")) {
                    // This is read only when the field exists, and the stored value must then be
                    // non-null.
                    sticker.lastUpdateDate = document.e("create_date")!!
                }
            }
            if (document.b("emojis")) {
                g_2.a("emojis").let { field ->
                    val emojis = document.c?.k(field.a)?.let { w_2( document.a).b(it) } as List<String>?
                    for (emoji in emojis!!) {
                        sticker.addEmoji(emoji)
                        // The loop stops once the sticker reports three or more emojis, so a
                        // document listing five emojis contributes only its first three.
                        if (sticker.getEmojis().size >= 3) break
                    }
                }
            }
            // The count is read only when the key exists in the document data.
            if (document.d()!!.containsKey("downloads")) {
                sticker.downloads = document.f("downloads")!!
            }
            (data?.get("surl") as String?)!!.let {
                sticker.fileUri = it }
            return sticker
        }

    }


}
