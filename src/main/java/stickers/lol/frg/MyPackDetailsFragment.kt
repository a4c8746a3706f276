package stickers.lol.frg

import android.app.Activity
import android.content.Intent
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
import androidx.constraintlayout.widget.Guideline
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.applovin.exoplayer2.e0_2
import com.applovin.impl.privacy.a.l_2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.button.MaterialButton
import com.google.firebase.analytics.FirebaseAnalytics

import kotlinx.coroutines.launch

import app.sticker.StickerCategory
import app.sticker.StickerPrefs
import listeners.OnItemClickListener
import results.ActivityResultHandler
import views.MyPackDetailsBinding

import stickers.lol.async.MyPackDetailsFragmentArgs
import stickers.lol.async.MyPackDetailsToEditPackAction
import stickers.lol.async.NewStickerPickerFragmentArgs
import stickers.lol.async.MyPackDetailsDialogListener
import stickers.lol.async.StickerSpanSizeLookup2
import stickers.lol.async.MyPackAppBarListener
import stickers.lol.async.PackToStickerDetailsAction
import stickers.lol.async.StickerCreatedDialogFragment
import stickers.lol.R
import stickers.lol.data.SpacesItemDecoration
import stickers.lol.data.Sticker
import stickers.lol.data.StickersAdapter
import stickers.lol.data.StickersViewModel
import stickers.lol.data.StickersViewModelFactory
import stickers.lol.db.StickersAppDatabase
import stickers.lol.util.Actions

class MyPackDetailsFragment : Fragment(), OnItemClickListener {

    val navArgs: MyPackDetailsFragmentArgs by navArgs()

    val stickersAdapter: StickersAdapter = StickersAdapter(this)

    /**
     * Deferred because requireContext() throws while the fragment is being constructed; the
     * database is opened on first use, once the fragment is attached.
     */
    private val database = lazy { StickersAppDatabase.getDatabase(requireContext()) }

    /**
     * The factory runs on first access to stickersViewModel and needs the pack identifier from the
     * navigation arguments, so it must not be touched before the arguments are set.
     */
    val stickersViewModel: StickersViewModel by viewModels {
        val dao = database.value.stickerDao()!!
        val identifier = navArgs.pack.identifier
        StickersViewModelFactory(dao, identifier)
    }

    var binding: MyPackDetailsBinding? = null
    lateinit var layoutManager:GridLayoutManager
    var lastSelectedId : Long = 0
    /**
     * AndroidX only accepts registerForActivityResult before the fragment is created, which is why
     * it runs in the initializer rather than in a lifecycle callback.
     */
    init {
        registerForActivityResult(e0_2(15), ActivityResultHandler())
    }

    /**
     * The result is only logged and reported. Every step is wrapped so a failing report never
     * escapes this callback.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            try {
                gc.e_2.a().b("addToWhatsAppContent result: $resultCode")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            context?.apply {
                FirebaseAnalytics.getInstance(this).a(Bundle().apply { putString("item_id", "stickers.lol $resultCode") },"ADD_TO_WHATSAPP")
            }
            if (resultCode == Activity.RESULT_CANCELED && data != null) {
                try {
                    data.extras?.let {
                        for (key in it.keySet()) {
                            it[key]?.apply { toString() }
                        }
                    }
                    data.getStringExtra("validation_error")
                } catch (e: Exception) {
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is never called and the delete and update items do not
        // appear.
        setHasOptionsMenu(true)
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.my_pack_details_menu, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_my_details, container, false)
        // Reports a required child view that the layout does not contain.
        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Every required child is looked up, even the ones whose result is discarded, so a layout
        // missing any of them fails here with its resource name.
        val addToWaHelp = rb.b_2.r(R.id.addToWaHelp, view) as LottieAnimationView? ?: missing(R.id.addToWaHelp)
        val addToWhatsappButton2 = rb.b_2.r(R.id.add_to_whatsapp_button2, view) as MaterialButton?
            ?: missing(R.id.add_to_whatsapp_button2)
        rb.b_2.r(R.id.adss, view) as LinearLayout? ?: missing(R.id.adss)
        val animateIcon = rb.b_2.r(R.id.animate_icon, view) as ImageView? ?: missing(R.id.animate_icon)
        rb.b_2.r(R.id.guideline3, view) as Guideline? ?: missing(R.id.guideline3)
        val itemIcon = rb.b_2.r(R.id.item_icon, view) as ImageView? ?: missing(R.id.item_icon)
        val itemText = rb.b_2.r(R.id.item_text, view) as TextView? ?: missing(R.id.item_text)
        rb.b_2.r(R.id.item_text2, view) as TextView? ?: missing(R.id.item_text2)
        val itemTitle = rb.b_2.r(R.id.item_title, view) as TextView? ?: missing(R.id.item_title)
        val mainAppBar = rb.b_2.r(R.id.main_app_bar, view) as AppBarLayout? ?: missing(R.id.main_app_bar)
        rb.b_2.r(R.id.main_col, view) as CollapsingToolbarLayout? ?: missing(R.id.main_col)
        val myPackDetailsRecyclerview = rb.b_2.r(R.id.myPackDetailsRecyclerview, view) as RecyclerView?
            ?: missing(R.id.myPackDetailsRecyclerview)
        val myPacksDetailsProgressBar = rb.b_2.r(R.id.myPacksDetailsProgressBar, view) as ProgressBar?
            ?: missing(R.id.myPacksDetailsProgressBar)
        val packsDetailsToolbar = rb.b_2.r(R.id.packsDetailsToolbar, view) as Toolbar?
            ?: missing(R.id.packsDetailsToolbar)
        rb.b_2.r(R.id.sticker_pack_list_item_dot, view) as TextView? ?: missing(R.id.sticker_pack_list_item_dot)
        rb.b_2.r(R.id.tryAgain, view) as MaterialButton? ?: missing(R.id.tryAgain)
        rb.b_2.r(R.id.tryAgainPanel, view) as LinearLayout? ?: missing(R.id.tryAgainPanel)

        // The layout root must be a CoordinatorLayout, or this cast throws.
        binding = MyPackDetailsBinding(
            view as CoordinatorLayout, addToWaHelp, addToWhatsappButton2, animateIcon, itemIcon,
            itemText, itemTitle, mainAppBar, myPackDetailsRecyclerview, myPacksDetailsProgressBar,
            packsDetailsToolbar
        )
        packsDetailsToolbar.setTitle("")
        (activity as AppCompatActivity).setSupportActionBar(packsDetailsToolbar)

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the fragment from holding views after they are destroyed; any
        // binding!! use after this point throws.
        binding = null
        val owner = viewLifecycleOwner
        stickersViewModel.myStickers.removeObservers(owner)
        stickersViewModel.pack.removeObservers(owner)

    }

    override fun Q(item: MenuItem) {
        when (item.itemId) {
            R.id.delete_item -> {
                // The dialog is only built while the fragment is attached to an activity.
                val alertDialog = if (activity != null) {
                    val builder = la.b_2(requireContext(), R.style.App_MaterialAlertDialog)
                    builder.b(R.string.delete_pack_confirm)
                    builder.d(R.string.action_delete, l_2(this, 1))
                    builder.c(R.string.cancel, MyPackDetailsDialogListener())
                    builder.a()
                } else {
                    null
                }
                alertDialog?.show()
            }

            R.id.update_item -> {
                val destination = c1.b_2.r(this).g()
                // Editing only starts when this fragment is the current destination, so a stale
                // fragment cannot navigate a second time.
                if (destination != null && destination.n == R.id.myPackDetailsFragment) {
                    val pack = stickersViewModel.pack.value
                    // Before the pack has loaded, the update item does nothing.
                    if (pack != null) {
                        c1.b_2.r(this).o(MyPackDetailsToEditPackAction(pack))
                    }
                } else {
                    c1.b_2.r(this).q()
                }
            }
        }
    }

    override fun X(view: View) {
        stickersAdapter.apply {
            listType = StickerCategory.MY_MAIN
            setOnItemClickListener(this@MyPackDetailsFragment)
        }
        binding!!.addToWhatsappButton2.setIconResource(R.drawable.whatsapp)
        binding!!.addToWhatsappButton2.text = getString(R.string.add_to_whatsapp)
        // The grid is only set up while a context is available. It has 3 columns, and
        // StickerSpanSizeLookup2 decides the span of each item.
        if (context != null) {
            layoutManager = GridLayoutManager(3)
            layoutManager.spanSizeLookup = StickerSpanSizeLookup2(this@MyPackDetailsFragment)
            binding!!.myPackDetailsRecyclerview.layoutManager = layoutManager
            // Each onCreateView builds a new RecyclerView, so the decoration is added once per
            // view.
            binding!!.myPackDetailsRecyclerview.addItemDecoration(SpacesItemDecoration(resources.getDimensionPixelSize(R.dimen.sticker_item_space)))
        }


        if (!stickersViewModel.pack.e()) {
            stickersViewModel.pack.observe(
                viewLifecycleOwner,
                Observer(PackDetailsUpdater(this@MyPackDetailsFragment))
            )
        }

        binding!!.mainAppBar.a(MyPackAppBarListener(this))
        val navController = c1.b_2.r(this)
        // The start destination of the navigation graph is the only top-level destination.
        val appBarConfiguration = w1.a_2(hashSetOf(t1.a0_2.a_2.a(navController.i()).n), null) { false }
        val toolbar = binding!!.packsDetailsToolbar
        toolbar.setTitle("")
        sf.w_2.N(toolbar, navController, appBarConfiguration)
        binding!!.addToWhatsappButton2.setOnClickListener(fb.b_2(this, 4))
    }

    /**
     * Clicks are dropped when this fragment is not the current destination, when the pack has not
     * loaded yet, when the position is -1 (RecyclerView.NO_POSITION) or when the item is not a
     * Sticker.
     */
    override fun onItemClick(position: Int, actions: Actions) {
        val destination = c1.b_2.r(this).g()
        if (destination == null || destination.n != R.id.myPackDetailsFragment) {
            c1.b_2.r(this).q()
            return
        }
        val pack = stickersViewModel.pack.value ?: return
        if (position == -1) return
        if (stickersAdapter.getItem(position) !is Sticker) return
        when (actions) {
            Actions.CLICK -> {
                val sticker = stickersAdapter.getItem(position) as Sticker
                try {
                    gc.e_2.a().b("SELECT MY STICKER: $position")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val directions = PackToStickerDetailsAction(sticker, pack)
                c1.b_2.r(this).o(
                    directions
                )
            }

            Actions.FAVORITE_CLICK -> {
                viewLifecycleOwner.lifecycleScope.launch {
                    (stickersAdapter.getItem(position) as Sticker).isFavorite
                }
            }

            // This action is still ignored unless the item at the clicked position is a Sticker,
            // because of the check above.
            Actions.NEW_FROM_MY_PACK -> {
                val directions = NewStickerPickerFragmentArgs(
                    Actions.NEW_FROM_MY_PACK,
                    pack
                )
                try {
                    gc.e_2.a().b("ADD_ITEM")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The pack and the action go to the picker as the bundle of the global action.
                c1.b_2.r(this).m(R.id.action_global_newStickerPickerFragment, directions.toBundle(), null)
            }

            else -> {
            }
        }

    }

    companion object {
        /**
         * Shows the dialog at most once per install. It only appears when animateFirstItem is set,
         * newItems is at most 1 and the pack is not animated; a pack that has not loaded yet does
         * not block it.
         */
        fun showStickerCreatedDialog(fragment: MyPackDetailsFragment) {
            try {
                fragment.apply {
                    if (!navArgs.animateFirstItem || navArgs.newItems > 1) {
                        return
                    }
                    val pack = stickersViewModel.pack.value
                    if (pack != null && pack.isAnimated) {
                        return
                    }
                    val context1 = this.context
                    if (context1 != null) {
                        if (StickerPrefs.getBoolean2(context1, "IS_SHOW_STICKERS_CREATED",
                                false
                            )){
                            return
                        }
                        // The flag is stored before the dialog is shown, so a failure further down
                        // still stops any later attempt.
                        StickerPrefs.setBoolean(context1,"IS_SHOW_STICKERS_CREATED", true)
                    }
                    if (context != null) {
                        // This reads adapter position 1. If the item there is not a Sticker, the
                        // cast throws and the catch below swallows it, so no dialog appears.
                        val item = stickersAdapter.getItem(1) as Sticker
                        binding?.apply {
                            addToWaHelp.setVisibility(View.VISIBLE)
                        }
                        val dialog = StickerCreatedDialogFragment()
                        val bundle = Bundle()
                        bundle.putString("img", item.fileUri)
                        dialog.arguments = bundle
                        dialog.show(t(), "Stic")
                    }
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
        }


        val REQUEST_CODE : Int = 0

    }
}
