/*
 * Shows the home screen of sticker categories as a three-column grid, with a searchable emoji list
 * and toolbar actions that lead to other screens. The view is built by hand from the layout into a
 * binding that exists only between onCreateView and onDestroyView. onViewCreated then wires the
 * adapters, observes the view model's pack list and may show a rating or invite prompt. Emoji data
 * is read on an IO coroutine from a raw JSON resource, parsed with Gson and handed to the adapter
 * on the main thread. A tap on a category opens its packs, and every navigating action first
 * checks that this fragment is still the current destination.
 */
package stickers.lol.frg

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.Guideline
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.progressindicator.CircularProgressIndicator

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.io.StringWriter
import java.io.Writer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import smartdevelop.ir.eram.showcaseviewlib.GuideView
import smartdevelop.ir.eram.showcaseviewlib.config.DismissType
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity

import stickers.lol.R
import stickers.lol.activities.HomeActivity
import stickers.lol.data.CatsAdapter
import stickers.lol.data.EmojiModel
import stickers.lol.data.EmojisTextAdapter
import stickers.lol.data.PackList
import stickers.lol.data.StickersItemDecoration
import stickers.lol.data.StickersPreferencesRepository
import stickers.lol.db.StickersAppDatabase
import stickers.lol.util.Actions

import stickers.lol.async.CatsEmojiActionListener
import stickers.lol.async.ActionCatsFragmentToPacksPagingFragment
import stickers.lol.async.CatsListObserver
import stickers.lol.async.FragmentClickListener
import stickers.lol.async.CatsStartupContinuation
import stickers.lol.async.NewStickerPickerFragmentArgs
import stickers.lol.async.SettingFragmentArgs

import app.sticker.StickerCategory
import app.sticker.StickerPrefs

import app.home.coroutines.HandleExitJob
import app.home.coroutines.InviteDismissListener
import app.home.coroutines.ShareAppListener
import app.home.coroutines.SimpleDialogListener

import listeners.OnItemClickListener

import viewmodels.TokenViewModel

import viewmodels.CategoriesViewModel
import viewmodels.CategoriesViewModelFactory

import databinding.CatsFragmentBinding

import androidx.activity.result.contract.ActivityResultContracts
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import kotlinx.coroutines.withContext
import stickers.lol.data.RecyclerItem

class CatsFragment : Fragment(), OnItemClickListener {

    companion object {
        const val initialIndex = 0
    }

    private var _binding: CatsFragmentBinding? = null
    /**
     * Throws if read before onCreateView sets the backing field or after onDestroyView clears it,
     * so use it only while the view exists.
     */
    val binding get() = _binding!!
    private lateinit var layoutManager: GridLayoutManager

    /**
     * Created with this fragment as its argument when the fragment is constructed; onViewCreated
     * later sets its click listener and list type.
     */
    val catsAdapter = CatsAdapter(this)
    private lateinit var guideView: GuideView

    val emojisAdapter = EmojisTextAdapter()
    /**
     * The factory runs on first access and casts the host to HomeActivity to get the repository,
     * so any other host activity makes this throw.
     */
    private   val  viewModel by viewModels<CategoriesViewModel> { CategoriesViewModelFactory((requireActivity() as HomeActivity).getRepository()) }
private   val  tokenViewModel by viewModels<TokenViewModel>({requireActivity()})

    private val emojiAnimation by lazy { (AnimatorInflater.loadAnimator(requireContext(), R.animator.emo_show) as AnimatorSet)}
    private val  window   by lazy      { (AnimatorInflater.loadAnimator(requireContext(), R.animator.scale) as  AnimatorSet)  }
     private val  dataBufferSingleton by lazy     {  StickersAppDatabase.provider.getDatabase(requireContext()) }


    /**
     * Registered at construction, as the result API requires; a denied permission only shows a
     * dialog, and a grant does nothing here.
     */
    val launcher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { result ->
        if (!result) {
            val alert =  AlertDialog.Builder(requireActivity()).setTitle("Media Permission Denied").setPositiveButton(android.R.string.ok) { _, _ -> }.create()
            alert.show()
        }
    }
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val activity = this.activity
        if (activity != null) {
            // Passing the fragment as owner ties the callback to its lifecycle, so it is active
            // only while this fragment is started and is removed when the fragment is destroyed.
            activity.onBackPressedDispatcher.addCallback(this) {
                val activity2 = requireActivity() as HomeActivity
                // The first back press only shows the exit hint, the next one closes the app
                if (activity2.ticks == 0) {
                    // The counter lives on the activity, so its value outlasts this fragment's
                    // views; the launched job runs in the activity's scope, not the fragment's.
                    activity2.ticks = activity2.ticks + 1
                    activity2.binding.exitHint.animate().alpha(1.0f).start()
                    activity2.lifecycleScope.launch { HandleExitJob(activity2).run() }
                } else {
                    activity2.finish()
                }
            }
        }
        // Without this call the framework does not call onCreateOptionsMenu or
        // onOptionsItemSelected for this fragment.
        setHasOptionsMenu(true)
        val context = context
        if (context != null) {
            StickersPreferencesRepository(StickerPrefs.getDataStore(context))
        }


    }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
      inflater.inflate(R.menu.cats_menu, menu)
  }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Runs before inflation each time a view is created; it is skipped when the fragment has
        // no context.
        context?.let { StickerPrefs.verifyPackage(it) }
        // Inflated with attachToParent false because the fragment manager adds the returned view
        // itself.
        val inflate = inflater.inflate(R.layout.fragment_cats, container, false)
        val i = R.id.catsProgressBar;
        // Each lookup fails fast with the resource name of the missing id. Some views found here
        // are not passed to the binding, but the layout must still contain them or this method
        // throws.
        val catsProgressBar: CircularProgressIndicator = inflate.findViewById(i) ?: throw NullPointerException("Missing required view with ID: ".plus(
            inflate.getResources().getResourceName(i)))
        val i2 = R.id.catsRecyclerView;
        val catsRecyclerView_list: RecyclerView = inflate.findViewById(i2) ?: throw NullPointerException("Missing required view with ID: ".plus(
            inflate.getResources().getResourceName(i2)))
        val i3 = R.id.cats_title;
        val cats_title: TextView = inflate.findViewById(i3) ?: throw NullPointerException("Missing required view with ID: ".plus(
            inflate.getResources().getResourceName(i3)))
        val i4 = R.id.emotions_title;
        val emotions_title: TextView = inflate.findViewById(i4) ?: throw NullPointerException("Missing required view with ID: ".plus(
            inflate.getResources().getResourceName(i4)))
        val i5 = R.id.favButton;
        val favButton: MaterialButton = inflate.findViewById(i5) ?: throw NullPointerException("Missing required view with ID: ".plus(
            inflate.getResources().getResourceName(i5)))

        val i6 = R.id.guidelineuy;
        val guidelineuy: Guideline = inflate.findViewById(i6) ?: throw NullPointerException("Missing required view with ID: ".plus(
            inflate.getResources().getResourceName(i6)))
        val i7 = R.id.homeToolbar;
        val homeToolbar: androidx.appcompat.widget.Toolbar = inflate.findViewById(i7) ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.getResources().getResourceName(i7)))
        val i8 = R.id.main_app_bar;
        val main_app_bar: AppBarLayout = inflate.findViewById(i8) ?: throw NullPointerException("Missing required view with ID: ".plus( inflate.getResources().getResourceName(i8)))
        val i9 = R.id.main_col;
        val main_col: CollapsingToolbarLayout = inflate.findViewById(i9) ?: throw NullPointerException("Missing required view with ID: ".plus( inflate.getResources().getResourceName(i9)))
        val i10 = R.id.myPacksButton;
        val myPacksButton: MaterialButton = inflate.findViewById(i10) ?: throw NullPointerException("Missing required view with ID: ".plus( inflate.getResources().getResourceName(i10)))

        val i12 = R.id.searchRecyclerview;
        val searchRecyclerview: RecyclerView = inflate.findViewById(i12) ?: throw NullPointerException("Missing required view with ID: ".plus( inflate.getResources().getResourceName(i12)))
        // The layout root must be a CoordinatorLayout; any other root makes this cast throw.
        val coordinatorLayout = inflate as CoordinatorLayout
        // The arguments are positional and must follow the binding constructor's order: root,
        // progress bar, category list, favorites button, toolbar, app bar, packs button, search
        // list.
        _binding = CatsFragmentBinding(
           coordinatorLayout,  catsProgressBar, catsRecyclerView_list,
           favButton,   homeToolbar, main_app_bar,  myPacksButton, searchRecyclerview
        )
        // Cleared before the toolbar becomes the action bar, so no title text appears in it.
        homeToolbar.title = ""
        (activity  as AppCompatActivity).setSupportActionBar(binding.homeToolbar)
        return coordinatorLayout
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view hierarchy be collected while the fragment
        // instance lives on in the back stack.
        _binding = null
        viewModel.packs.removeObservers(requireActivity())
    }
    private fun showFavoritesHelp() {
        // If another destination is already showing, a late menu tap pops back to it instead of
        // drawing a guide over the wrong screen.
        if (findNavController().currentDestination?.id != R.id.catsFragment) {
            findNavController().popBackStack()
            return
        }
        // Scrolling to the top and expanding the app bar puts the favorites button on screen
        // before the guide anchors to it.
        binding.catsRecyclerView.scrollToPosition(0)
        binding.mainAppBar.setExpanded(true)
        // Kept in a field so onDestroy can remove the guide from the window if it is still
        // attached.
        guideView = GuideView.Builder(requireContext()).setTitle(getString(R.string.help_title_fav_section)).setContentText(getString(R.string.help_text_fav_section))
            .setGravity(Gravity.auto)
            .setDismissType(DismissType.anywhere)
            .setTargetView(binding.favButton).setGuideListener {
            }
            .build()
        guideView.show()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning true marks the item as handled; the else branch returns false so other menu
        // handlers can process the item.
        when (item.itemId) {
            R.id.cat_help -> {
                showFavoritesHelp()
                return true
            }
            R.id.new_sticker -> {
                if (findNavController().currentDestination?.id != R.id.catsFragment) {
                    findNavController().popBackStack()
                    return true
                }
                val from = Actions.NEW_FROM_HOME
                // Opens the sticker picker with Actions.NEW_FROM_HOME as the origin and null as
                // the second argument.
                findNavController().navigate(R.id.action_global_newStickerPickerFragment,
                    NewStickerPickerFragmentArgs(from, null).toBundle(), null)
                return true
            }
            R.id.search_item -> {
                findNavController().navigate(R.id.action_global_searchFragment,null,null)
                return true
            }
            R.id.ads -> {
                Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse("market://details?id=stickers.network")
                    try {
                        val context = activity
                        // The resolveActivity check skips the launch when no app can handle the
                        // intent, and any exception from starting it is swallowed, so the tap can
                        // end with nothing shown.
                        if (context != null && resolveActivity(context.packageManager) != null) startActivity(
                            this
                        )
                    } catch (e: Exception) {
                    }

                }
                return true
            }

            R.id.settingsItem -> {
                if (findNavController().currentDestination?.id != R.id.catsFragment) {
                    findNavController().popBackStack()
                    return true
                }
                findNavController().navigate(
                    R.id.action_global_settingsFragment,
                    SettingFragmentArgs(true, false).toBundle(), null
                )
                return true
            }
            else -> {
                return false
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // The lateinit check is needed because the guide exists only if the help item was used.
        // The guide is attached to the activity's decor view, which outlives this fragment, so it
        // is removed by hand.
        if (this::guideView.isInitialized) {
            (( context as Activity).window.decorView as ViewGroup).removeView(guideView)
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {


        super.onViewCreated(view, savedInstanceState)

        emojisAdapter.setOnItemClick(CatsEmojiActionListener(this))
        binding.searchRecyclerview.adapter = emojisAdapter
        // Parsing runs on the IO dispatcher and the list is handed to the adapter on Main. The
        // view lifecycle scope cancels the job if the view is destroyed first. When parsing fails
        // the model is null and the emoji list stays empty.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO){
            val model = loadEmojiModel()
            model?.let {
               val data= it.emojis
                withContext(Dispatchers.Main) { emojisAdapter.submitList(data) }
            }
        }


        binding.myPacksButton.setOnClickListener(FragmentClickListener(this,0))
        binding.favButton.setOnClickListener { findNavController().navigate(R.id.favCatsFragment) }

        catsAdapter.onItemClickListener = this
       catsAdapter.listType = StickerCategory.CAT
        binding.myPacksButton.isSelected =true
        context?.let {
           // The lateinit layout manager is set only inside this block and is read after it by the
           // RecyclerView setup, so it must run first.
           layoutManager = GridLayoutManager(it, 3)
           /*  ==================   Ask for a rating, later for an invite, once the app has been used a few times ================*/
           if (StickerPrefs.getUseCount(it)>=3 && !PreferenceManager.getDefaultSharedPreferences(it).getBoolean(
                   "vIsRateUsShown", false
               )
           ) {
               (activity as HomeActivity).showRatingDialog()
           }
           // This check reads the rating flag again and needs it true, while the check above needs
           // it false, so one pass shows at most one prompt unless showRatingDialog sets the flag
           // before this line runs.
           if (StickerPrefs.getUseCount(it)>=5 && PreferenceManager.getDefaultSharedPreferences(it).getBoolean(
                   "vIsRateUsShown", false
               ) && !PreferenceManager.getDefaultSharedPreferences(it).getBoolean(
                   "vIsInviteShown", false
               )
           ) {
               val activity = activity as HomeActivity
               val builder = MaterialAlertDialogBuilder(activity, R.style.App_MaterialAlertDialog)
               val create = builder.setIcon(R.drawable.account_group).setMessage(R.string.shareapp_friend_content).setTitle(R.string.share_app).setPositiveButton(R.string.shareapp_now, ShareAppListener(activity)).setOnDismissListener(
                   InviteDismissListener(activity)).setNegativeButton(R.string.no_thanks, SimpleDialogListener(0)).create()
               create.show()
           }
       }
        binding.catsRecyclerView.layoutManager = layoutManager
        val dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.item_spacing_left)
        val stickersItemDecoration = StickersItemDecoration(dimensionPixelSize)
        binding.catsRecyclerView.addItemDecoration(stickersItemDecoration)
        binding.catsRecyclerView.setAdapter(catsAdapter)
        // The guard keeps the same LiveData from getting a second observer when this method runs
        // again while one is still registered.
        if (!viewModel.packs.hasObservers()) {
            viewModel.packs.observe(viewLifecycleOwner, CatsListObserver(this))
        }
        // Launched in the view's scope, so it is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { CatsStartupContinuation(this@CatsFragment).run() }
    }


    override fun onItemClick(position: Int, action: Actions) {
        // Minus one is the RecyclerView value for no adapter position, for example a tap on an
        // item that is being removed, so such clicks are ignored.
        if (position == -1) return
        // The try covers findNavController, which throws when the fragment has no NavController,
        // so the check is skipped rather than crashing.
        try {
       if (findNavController().currentDestination?.id != R.id.catsFragment) {
                findNavController().popBackStack()
                return
            }
        } catch (e: Exception) {
        }
        // Requires the pack list to be loaded, and the position must be within it; otherwise the
        // non-null assertion or the index lookup throws.
        val currentPosition: PackList = (viewModel.packs.value!!)[position]
        // A pack with a null title builds no action, so the click does nothing.
        val navD = currentPosition.title?.let {
            ActionCatsFragmentToPacksPagingFragment(
                currentPosition.Id, it
            )
        }
        if (navD != null) {
                try{
                   findNavController().navigate(navD)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
        }
    }

    fun loadEmojiModel(): EmojiModel? {
        return try {
            // Any failure, malformed JSON included, is caught and turned into null, which callers
            // must handle.
            Gson().fromJson(readEmojisJson(), EmojiModel::class.java)
        }catch (e:Exception){
            null
        }

    }

    /**
     * Reads the raw resource in 1024-character chunks and appends them to a StringWriter; for
     * example, a 2500-character file takes reads of 1024, 1024 and 452 characters, then gets minus
     * one and stops.
     */
    fun readEmojisJson(): String? {
        val inputStream: InputStream = resources.openRawResource(R.raw.emoji_model)
        val writer: Writer = StringWriter()
        val buffer = CharArray(1024)
        try {
            // The bytes are decoded explicitly as UTF-8 rather than with the platform default
            // charset.
            val reader: Reader = BufferedReader(InputStreamReader(inputStream, "UTF-8"))
            var n: Int
            while (reader.read(buffer).also { n = it } != -1) {
                writer.write(buffer, 0, n)
            }
        } catch (e: java.lang.Exception) {
            // A failed read keeps whatever was read so far
        } finally {
            try {
                // The stream is closed in the finally block whether the read succeeds or fails.
                inputStream.close()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        // Always returns a string, never null: all of the text on success, only the part read so
        // far on failure.
        return writer.toString()
    }


}
