/*
 * Shows one of the user's own sticker packs in a collapsing-toolbar screen with a three-column
 * sticker grid, an add button for the pack, and a menu for deleting or editing the pack. The pack
 * comes from navigation arguments, and its identifier keys a StickersViewModel built from the app
 * database. The fragment observes the view model's pack LiveData through PackDetailsUpdater.
 * Adapter clicks come back through onItemClick and become navigation actions. The binding exists
 * only between onCreateView and onDestroyView, so onViewCreated and the companion's dialog helper
 * depend on that window.
 */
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
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBindings
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.crashlytics.FirebaseCrashlytics
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.button.MaterialButton
import com.google.firebase.analytics.FirebaseAnalytics

import kotlinx.coroutines.launch

import app.sticker.StickerCategory
import app.sticker.StickerPrefs
import listeners.OnItemClickListener
import views.MyPackDetailsBinding

import stickers.lol.async.MyPackDetailsFragmentArgs
import stickers.lol.async.addPackToWhatsAppJob
import stickers.lol.async.MyPackDetailsToEditPackAction
import stickers.lol.async.NewStickerPickerFragmentArgs
import stickers.lol.async.MyPackDetailsDialogListener
import stickers.lol.async.StickerSpanSizeLookup2
import stickers.lol.async.MyPackAppBarListener
import stickers.lol.async.PackToStickerDetailsAction
import stickers.lol.async.StickerCreatedDialogFragment
import stickers.lol.async.DeletePackConfirmCoroutine
import stickers.lol.R
import stickers.lol.data.StickersItemDecoration
import stickers.lol.data.Sticker
import stickers.lol.data.StickersAdapter
import stickers.lol.data.StickersViewModel
import stickers.lol.data.StickersViewModelFactory
import stickers.lol.db.StickersAppDatabase
import stickers.lol.util.Actions

/**
 * Implements OnItemClickListener so the adapter it owns reports sticker taps back here through
 * onItemClick.
 */
class MyPackDetailsFragment : Fragment(), OnItemClickListener {

    /**
     * Supplies the pack plus the animateFirstItem and newItems flags read by
     * showStickerCreatedDialog.
     */
    val navArgs: MyPackDetailsFragmentArgs by navArgs()

    /**
     * Created with the fragment rather than the view, so the same adapter outlives view recreation
     * and is detached in onDestroyView.
     */
    val stickersAdapter: StickersAdapter = StickersAdapter(this)

    /**
     * Lazy so requireContext is not called before the fragment is attached; the database is first
     * opened when the view model factory reads value.
     */
    val database = lazy { StickersAppDatabase.provider.getDatabase(requireContext()) }

    /**
     * The factory runs on first access only; a null dao throws at the !! here, and the pack
     * identifier from the navigation arguments scopes which stickers the view model loads.
     */
    val stickersViewModel: StickersViewModel by viewModels {
        val dao = database.value.stickerDao()!!
        val identifier = navArgs.pack.identifier
        StickersViewModelFactory(dao, identifier)
    }

    /**
     * Non-null only from onCreateView until onDestroyView; every binding!! below must run inside
     * that window.
     */
    var binding: MyPackDetailsBinding? = null
    /**
     * Assigned in onViewCreated only when a context exists; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var layoutManager:GridLayoutManager
    var lastSelectedId : Long = 0
    init {
        // Registered in init because result callers must be registered before the fragment is
        // created; results are forwarded to onActivityResult with REQUEST_CODE, which is 0.
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onActivityResult(REQUEST_CODE, it.resultCode, it.data)
        }
    }

    /**
     * Ignores requestCode and only logs the result. For example, RESULT_CANCELED, which is 0,
     * produces the analytics item_id "stickers.lol 0". The outer catch keeps any logging failure
     * from crashing the fragment.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            // Separate try so a Crashlytics failure does not skip the analytics event below.
            try {
                FirebaseCrashlytics.getInstance().log("addToWhatsAppContent result: $resultCode")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Skipped when the fragment is detached and has no context.
            context?.apply {
                FirebaseAnalytics.getInstance(this).logEvent("ADD_TO_WHATSAPP", Bundle().apply { putString("item_id", "stickers.lol $resultCode") })
            }
            // Only a canceled result that carries an intent reaches this branch; any exception
            // while reading its extras is swallowed by the empty catch.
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
        // Without this flag, onCreateOptionsMenu and onOptionsItemSelected are never called for
        // this fragment.
        setHasOptionsMenu(true)
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The inflated menu supplies delete_item and update_item, which onOptionsItemSelected
        // handles.
        inflater.inflate(R.menu.my_pack_details_menu, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.fragment_my_details, container, false)
        // Reports a required child view that the layout does not contain.
        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup fails fast with an exception naming the missing resource. Several lookups
        // only check that a view exists and keep nothing, because the binding takes just eleven
        // views.
        val addToWaHelp = ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.addToWaHelp) ?: missing(R.id.addToWaHelp)
        val addToWhatsappButton2 = ViewBindings.findChildViewById<MaterialButton>(view, R.id.add_to_whatsapp_button2)
            ?: missing(R.id.add_to_whatsapp_button2)
        ViewBindings.findChildViewById<LinearLayout>(view, R.id.adss) ?: missing(R.id.adss)
        val animateIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.animate_icon) ?: missing(R.id.animate_icon)
        ViewBindings.findChildViewById<Guideline>(view, R.id.guideline3) ?: missing(R.id.guideline3)
        val itemIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.item_icon) ?: missing(R.id.item_icon)
        val itemText = ViewBindings.findChildViewById<TextView>(view, R.id.item_text) ?: missing(R.id.item_text)
        ViewBindings.findChildViewById<TextView>(view, R.id.item_text2) ?: missing(R.id.item_text2)
        val itemTitle = ViewBindings.findChildViewById<TextView>(view, R.id.item_title) ?: missing(R.id.item_title)
        val mainAppBar = ViewBindings.findChildViewById<AppBarLayout>(view, R.id.main_app_bar) ?: missing(R.id.main_app_bar)
        ViewBindings.findChildViewById<CollapsingToolbarLayout>(view, R.id.main_col) ?: missing(R.id.main_col)
        val myPackDetailsRecyclerview = ViewBindings.findChildViewById<RecyclerView>(view, R.id.myPackDetailsRecyclerview)
            ?: missing(R.id.myPackDetailsRecyclerview)
        val myPacksDetailsProgressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.myPacksDetailsProgressBar)
            ?: missing(R.id.myPacksDetailsProgressBar)
        val packsDetailsToolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.packsDetailsToolbar)
            ?: missing(R.id.packsDetailsToolbar)
        ViewBindings.findChildViewById<TextView>(view, R.id.sticker_pack_list_item_dot) ?: missing(R.id.sticker_pack_list_item_dot)
        ViewBindings.findChildViewById<MaterialButton>(view, R.id.tryAgain) ?: missing(R.id.tryAgain)
        ViewBindings.findChildViewById<LinearLayout>(view, R.id.tryAgainPanel) ?: missing(R.id.tryAgainPanel)

        // The cast requires the layout root to be a CoordinatorLayout; any other root throws
        // ClassCastException.
        binding = MyPackDetailsBinding(
            view as CoordinatorLayout, addToWaHelp, addToWhatsappButton2, animateIcon, itemIcon,
            itemText, itemTitle, mainAppBar, myPackDetailsRecyclerview, myPacksDetailsProgressBar,
            packsDetailsToolbar
        )
        // The support action bar set next needs the host activity to be an AppCompatActivity, or
        // the cast throws.
        packsDetailsToolbar.setTitle("")
        (activity as AppCompatActivity).setSupportActionBar(packsDetailsToolbar)

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // RecyclerView registers an observer on its adapter, and clearing the adapter removes it,
        // so the fragment-scoped adapter no longer references the destroyed view.
        binding?.myPackDetailsRecyclerview?.adapter = null
        binding = null
        // The view lifecycle owner is still available here. Removing its observers makes the
        // hasObservers check in onViewCreated register again for the next view.
        val owner = viewLifecycleOwner
        stickersViewModel.myStickers.removeObservers(owner)
        stickersViewModel.pack.removeObservers(owner)

    }

    /**
     * Returns true for every item, including ids handled by neither branch.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.delete_item -> {
                // The dialog is built only while attached. Delete runs DeletePackConfirmCoroutine
                // in the fragment's lifecycleScope rather than the view's, so it is not tied to
                // the view.
                val alertDialog = if (activity != null) {
                    val builder = MaterialAlertDialogBuilder(requireContext(), R.style.App_MaterialAlertDialog)
                    builder.setMessage(R.string.delete_pack_confirm)
                    builder.setPositiveButton(R.string.action_delete) { _, _ ->
                        lifecycleScope.launch { DeletePackConfirmCoroutine(this@MyPackDetailsFragment) }
                    }
                    builder.setNegativeButton(R.string.cancel, MyPackDetailsDialogListener())
                    builder.create()
                } else {
                    null
                }
                alertDialog?.show()
            }

            R.id.update_item -> {
                // If another destination is already current, for example after a fast double tap,
                // the back stack is popped instead of navigating again. Edit also needs the pack
                // to have loaded.
                val destination = findNavController().currentDestination
                if (destination != null && destination.id == R.id.myPackDetailsFragment) {
                    val pack = stickersViewModel.pack.value
                    if (pack != null) {
                        findNavController().navigate(MyPackDetailsToEditPackAction(pack))
                    }
                } else {
                    findNavController().popBackStack()
                }
            }
        }
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The adapter is configured before the grid and observer are attached, so the first rows
        // use the MY_MAIN list type and click routing.
        stickersAdapter.apply {
            listType = StickerCategory.MY_MAIN
            onItemClickListener = this@MyPackDetailsFragment
        }
        binding!!.addToWhatsappButton2.setIconResource(R.drawable.whatsapp)
        binding!!.addToWhatsappButton2.text = getString(R.string.add_to_whatsapp)
        if (context != null) {
            // Three columns; StickerSpanSizeLookup2 decides how many of the three spans each
            // position takes.
            layoutManager = GridLayoutManager(requireContext(), 3)
            layoutManager.spanSizeLookup = StickerSpanSizeLookup2(this@MyPackDetailsFragment)
            binding!!.myPackDetailsRecyclerview.layoutManager = layoutManager
            // Each new view has a new RecyclerView, so adding the decoration here does not stack
            // duplicates.
            binding!!.myPackDetailsRecyclerview.addItemDecoration(StickersItemDecoration(resources.getDimensionPixelSize(R.dimen.sticker_item_space)))
        }


        // The guard stops a second observer from being added to the same LiveData.
        if (!stickersViewModel.pack.hasObservers()) {
            stickersViewModel.pack.observe(
                viewLifecycleOwner,
                Observer(PackDetailsUpdater(this@MyPackDetailsFragment))
            )
        }

        // MyPackAppBarListener receives the app bar's collapse offsets for this fragment.
        binding!!.mainAppBar.addOnOffsetChangedListener(MyPackAppBarListener(this))
        val navController = findNavController()
        // The start destination of the navigation graph is the only top-level destination.
        val appBarConfiguration = AppBarConfiguration(setOf(navController.graph.findStartDestination().id), null) { false }
        val toolbar = binding!!.packsDetailsToolbar
        toolbar.setTitle("")
        // The toolbar shows an up arrow on any destination other than the graph's start.
        toolbar.setupWithNavController(navController, appBarConfiguration)
        // Adds the pack to WhatsApp through addPackToWhatsAppJob.
        binding!!.addToWhatsappButton2.setOnClickListener {
            // Does nothing until the pack LiveData has a value.
            stickersViewModel.pack.value?.let {
                addPackToWhatsAppJob(requireActivity(), this@MyPackDetailsFragment, it)
            }
        }
    }

    /**
     * Stops early in four cases: this fragment is not the current destination, where it pops
     * instead; the pack has not loaded; position is -1; or the item is not a Sticker. Only then
     * does it dispatch on the action.
     */
    override fun onItemClick(position: Int, actions: Actions) {
        val destination = findNavController().currentDestination
        if (destination == null || destination.id != R.id.myPackDetailsFragment) {
            findNavController().popBackStack()
            return
        }
        val pack = stickersViewModel.pack.value ?: return
        if (position == -1) return
        // Because of this check, ADD_ITEM is acted on only when the tapped position holds a
        // Sticker.
        if (stickersAdapter.getItem(position) !is Sticker) return
        when (actions) {
            Actions.CLICK -> {
                val sticker = stickersAdapter.getItem(position) as Sticker
                try {
                    FirebaseCrashlytics.getInstance().log("SELECT MY STICKER: $position")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Passes both the sticker and its pack to the details screen.
                val directions = PackToStickerDetailsAction(sticker, pack)
                findNavController().navigate(
                    directions
                )
            }

            Actions.FAVORITE_CLICK -> {
                // Runs in the view's lifecycle scope, so it is cancelled when the view is
                // destroyed.
                viewLifecycleOwner.lifecycleScope.launch {
                    (stickersAdapter.getItem(position) as Sticker).isFavorite
                }
            }

            Actions.ADD_ITEM -> {
                // The arguments are built by hand and sent as a bundle through the global action,
                // so the picker knows the new sticker belongs to this pack.
                val directions = NewStickerPickerFragmentArgs(
                    Actions.NEW_FROM_MY_PACK,
                    pack
                )
                try {
                    FirebaseCrashlytics.getInstance().log("ADD_ITEM")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                findNavController().navigate(R.id.action_global_newStickerPickerFragment, directions.toBundle(), null)
            }

            else -> {
            }
        }

    }

    companion object {
        /**
         * Shows the sticker-created dialog at most once per install. Every check must pass first:
         * animateFirstItem is true, newItems is at most 1, the pack is not animated (a pack that
         * has not loaded passes), and the preference is unset. For example, newItems of 2 returns
         * at once.
         */
        fun showStickerCreatedDialog(fragment: MyPackDetailsFragment) {
            try {
                fragment.apply {
                    if (!navArgs.animateFirstItem || navArgs.newItems > 1) {
                        return
                    }
                    val pack = stickersViewModel.pack.value
                    if (pack != null && pack.animated) {
                        return
                    }
                    val context1 = this.context
                    if (context1 != null) {
                        // The preference is written before the dialog is shown, so a failed show
                        // is not retried later.
                        if (StickerPrefs.getBoolean(context1, "IS_SHOW_STICKERS_CREATED",
                                false
                            )){
                            return
                        }
                        StickerPrefs.setBoolean(context1,"IS_SHOW_STICKERS_CREATED", true)
                    }
                    if (context != null) {
                        // The adapter item at position 1 must be a Sticker; otherwise the cast
                        // throws and the catch below swallows it, so no help animation or dialog
                        // appears.
                        val item = stickersAdapter.getItem(1) as Sticker
                        binding?.apply {
                            addToWaHelp.setVisibility(View.VISIBLE)
                        }
                        val dialog = StickerCreatedDialogFragment()
                        val bundle = Bundle()
                        // The dialog reads the sticker's file URI from the "img" argument.
                        bundle.putString("img", item.fileUri)
                        dialog.arguments = bundle
                        dialog.show(parentFragmentManager, "Stic")
                    }
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
        }


        /**
         * Passed as requestCode when forwarding results; onActivityResult does not read it.
         */
        val REQUEST_CODE : Int = 0

    }
}
