/*
 * Shows one sticker passed in through navigation arguments: its image (retried on a swapped host
 * if the first load fails), pack name, a formatted download count and a grid of related stickers
 * that share an emoji, read from two Firestore collections. The view is built by hand in
 * onCreateView into a StickerDetailsBinding, filled in onViewCreated and dropped in onDestroyView,
 * and delayed callbacks check that binding for null before touching views. Saving goes through
 * saveStickerToPack or createNewPack, both of which lead to addStickerPackToWhatsApp and the host
 * HomeActivity. The result comes back to onActivityResult, which may show a one-time success
 * dialog. Tapping a related sticker opens this same screen again with a longer chain of stickers
 * already passed through.
 */
package stickers.lol.frg

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Guideline
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import com.google.android.gms.tasks.Tasks
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QuerySnapshot
import app.sticker.PackExporter
import app.sticker.StickerPrefs
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.bumptech.glide.Glide
import stickers.lol.data.GlideApp
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.Date
import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import smartdevelop.ir.eram.showcaseviewlib.GuideView

import app.ui.click.ClickDispatcher
import stickers.lol.R
import stickers.lol.activities.HomeActivity
import stickers.lol.data.StickersItemDecoration
import stickers.lol.data.Sticker
import stickers.lol.data.StickerPack
import stickers.lol.data.StickerPass
import stickers.lol.data.StickersAdapter
import stickers.lol.db.StickersAppDatabase
import stickers.lol.util.Actions

import ads.InterstitialCallback
import utils.ActivityUtils

import databinding.StickerDetailsBinding

import listeners.OnItemClickListener

import loader.StickerPackLoader

import directions.OpenStickerDirection

import gl.ScreenUtils

import stickers.lol.async.StickerDetailsResumeObserver
import stickers.lol.async.StickerCreatedDialogFragment
import stickers.lol.async.createNewPackCoroutine
import stickers.lol.async.StickerDetailsImageListener
import stickers.lol.async.SaveStickerCoroutine
import stickers.lol.async.StickerDetailsPackObserver
import stickers.lol.async.StickerDetailsArgs
import stickers.lol.async.StickerDetailsShareCoroutine
import stickers.lol.async.StickerDetailsSpanSizeLookup
import stickers.lol.async.StickerDetailsDestroyObserver
import stickers.lol.async.editButtonCoroutine
import stickers.lol.async.readStickerDetailsData
import stickers.lol.async.showAddToWhatsAppShowcase

import ui.StickerInfoClickListener

import viewmodels.FavoritesViewModel

/**
 * Acts as the adapter's item listener, so taps on related-sticker cells come back to onItemClick.
 */
class StickerDetailsFragment : Fragment() , OnItemClickListener {

    /**
     * Non-null only from onCreateView until onDestroyView; code reached from coroutines, timers or
     * Firestore callbacks must check it before using the `!!` accessors.
     */
    var binding: StickerDetailsBinding? = null
    private val navArgs by navArgs<StickerDetailsArgs>()
    /**
     * Lives as long as the fragment, longer than any one view; onDestroyView detaches it from the
     * RecyclerView.
     */
    val adapter = StickersAdapter(this)
    /**
     * Assigned in onViewCreated only when a context is present, and read later in the same method
     * when the RecyclerView is set up; reading it unassigned throws.
     */
    private lateinit var layoutManager2: GridLayoutManager
    var navListener: LifecycleEventObserver? = null
    var navBackStackListener: LifecycleEventObserver? = null
    /**
     * Built lazily by showProgressDialog and then reused for every later call on this fragment.
     */
    var progressDialog: AlertDialog? = null
    /**
     * Caches both source and transformed images on disk and asks for immediate priority; it is
     * applied to the primary image request only.
     */
    private val requestOptions : RequestOptions =  RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
        .priority(Priority.IMMEDIATE)
    /**
     * Lazy and built with requireContext, so the first access has to happen while the fragment is
     * attached.
     */
    val database by lazy { StickersAppDatabase.provider.getDatabase(requireContext()) }
    /**
     * Scoped to the activity, so the favorites list elsewhere sees the refresh that follows a
     * favorite toggle here.
     */
    val packViewModel: FavoritesViewModel by activityViewModels()

    init {
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

        // Waits until the fragment is STARTED, by which time its navigation back stack entry and
        // view lifecycle owner both exist; getBackStackEntry throws if this destination is not on
        // the back stack.
        lifecycleScope.launchWhenStarted {
            val b0 = findNavController().getBackStackEntry(R.id.stickerDetailsFragment)
            navListener = StickerDetailsResumeObserver(b0, this@StickerDetailsFragment)
            navBackStackListener = StickerDetailsPackObserver(b0, this@StickerDetailsFragment)
            // The resume observer follows the back stack entry's lifecycle, while the destroy
            // observer below follows the view lifecycle and so ends with the current view.
            b0.lifecycle.addObserver(navListener!!)
            val lifecycleOwner = viewLifecycleOwner
            lifecycleOwner.lifecycle.addObserver(StickerDetailsDestroyObserver(b0, this@StickerDetailsFragment))
        }
    }

    /**
     * Logs the result code to Crashlytics and Analytics, then shows the success dialog once per
     * install. Whether the dialog appears depends only on the preference flag, not on resultCode.
     * Any exception is printed and swallowed, so a failure here never crashes the screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            context?.let { StickerPrefs.verifyPackage(it) }
            try {
                FirebaseCrashlytics.getInstance().log("addToWhatsAppContent result: $resultCode")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val analyticsContext = context
            if (analyticsContext != null) {
                val analytics = FirebaseAnalytics.getInstance(analyticsContext)
                val bundle = Bundle()
                // Combines a fixed tag with the result code; for RESULT_OK, which is -1, the value
                // is "stickers.lol -1".
                bundle.putString("item_id", "stickers.lol $resultCode")
                analytics.logEvent("ADD_TO_WHATSAPP", bundle)
            }
            if (resultCode == Activity.RESULT_CANCELED && data != null) {
                try {
                    val extras = data.extras
                    if (extras != null) {
                        for (key in extras.keySet()) {
                            extras.get(key)?.toString()
                        }
                    }
                    data.getStringExtra("validation_error")
                } catch (e: Exception) {
                }
            }
            val prefsContext = context
            // A missing context counts as "not shown yet".
            val alreadyShown = prefsContext != null &&
                    PreferenceManager.getDefaultSharedPreferences(prefsContext).getBoolean("vIsAddStickerShown", false)
            if (alreadyShown) {
                return
            }
            val dialog = StickerCreatedDialogFragment()
            val args = Bundle()
            // The dialog reads the sticker image from "img" and its message from "text".
            args.putString("img", getArgs().sticker.fileUri)
            args.putString("text", getString(R.string.success_add_sticker_to_whatsapp))
            dialog.arguments = args
            dialog.show(parentFragmentManager, "Stic")
            // The flag is written only after the dialog is shown; if the fragment has already lost
            // its context the write is skipped and the dialog can appear again next time.
            val ctx = context ?: return
            try {
                PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean("vIsAddStickerShown", true).apply()
            } catch (e: Exception) {
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the view without a generated binding class: it looks up each required id in the
     * inflated root, then hands the views it needs to StickerDetailsBinding.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_sticker_details, container, false)

        // Every view of the layout must be present, as in a generated view binding
        fun <T : View> findRequiredView(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        val addToWhatsAppButton: MaterialButton = findRequiredView(R.id.add_to_whatsapp_button3)
        // The result is dropped; the call is here only so a missing id fails fast.
        findRequiredView<LinearLayout>(R.id.adss)
        val editButton: MaterialButton = findRequiredView(R.id.edit_button)
        findRequiredView<Guideline>(R.id.guideline)
        findRequiredView<Guideline>(R.id.guideline2)
        findRequiredView<Guideline>(R.id.guideline3)
        findRequiredView<Guideline>(R.id.guideline4)
        findRequiredView<ImageView>(R.id.imageView3)
        val likeButton: MaterialButton = findRequiredView(R.id.like_button)
        val line: View = findRequiredView(R.id.line)
        findRequiredView<AppBarLayout>(R.id.main_app_bar)
        findRequiredView<CollapsingToolbarLayout>(R.id.main_col)
        findRequiredView<LinearLayout>(R.id.progress_panel)
        findRequiredView<TextView>(R.id.progress_text)
        val relatedStickersRecyclerView:  RecyclerView = findRequiredView(R.id.relatedStickersRecyclerview)
        val relatedStickersTitleTextView: TextView = findRequiredView(R.id.related_stickers_title)
        val save: MaterialButton = findRequiredView(R.id.save_button)
        val share: MaterialButton = findRequiredView(R.id.share_button2)
        val toolbar: Toolbar = findRequiredView(R.id.stickerDetailsToolbar)
        val stickerView: ImageView = findRequiredView(R.id.sticker_frame)
        val tags: TextView = findRequiredView(R.id.sticker_info)
        val views: TextView = findRequiredView(R.id.sticker_views)
        findRequiredView<ProgressBar>(R.id.stickersDetailsProgressBar)

        // Arguments are positional, so their order must match StickerDetailsBinding's constructor;
        // the cast throws if the layout's root is not a CoordinatorLayout.
        binding = StickerDetailsBinding(
            root as CoordinatorLayout,
            addToWhatsAppButton,
            editButton,
            likeButton,
            line,
            relatedStickersRecyclerView,
            relatedStickersTitleTextView,
            save,
            share,
            toolbar,
            stickerView,
            tags,
            views,
        )

        toolbar.title = ""
        (activity as AppCompatActivity?)!!.setSupportActionBar(toolbar)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching lets the fragment-scoped adapter drop its link to the RecyclerView of the
        // destroyed view.
        binding?.relatedStickersRecyclerview?.adapter = null
        // Cleared so the destroyed view tree is not retained; delayed callbacks such as
        // showProgressDialog check for null to detect this.
        binding = null
    }

    /**
     * Both accessors return the same navArgs value.
     */
    fun getArgs(): StickerDetailsArgs = navArgs
    /**
     * Without this JVM name the property's getter would clash with the getArgs() function above.
     */
    @get:JvmName("argsValue")
    val args: StickerDetailsArgs get() = navArgs

    /**
     * Removes a showcase overlay left on the activity's decor view; the isInitialized check is
     * needed because reading an unassigned lateinit throws.
     */
    override fun onResume() {
        super.onResume()
        if (::mGuideView.isInitialized) {
            val decor = (context as Activity?)!!.window.decorView as ViewGroup
            decor.removeView(mGuideView)
        }
    }

    /**
     * Lateinit; any reader must first check ::mGuideView.isInitialized, as onResume does.
     */
    lateinit var mGuideView: GuideView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val ctx = context
        if (ctx != null) {
            val adRequest = AdRequest.Builder().build()
            try {
                // Loads a new interstitial only when ActivityUtils holds none; load errors are
                // ignored so the screen still opens.
                if (ActivityUtils.interstitialAd == null) {
                    InterstitialAd.load(ctx, ctx.getString(R.string.inst_admob_id), adRequest, InterstitialCallback(ctx))
                }
            } catch (igno: Exception) {
            }
        }

        val navController = findNavController()

        binding!!.saveButton.isSelected = true
        binding!!.editButton.isSelected = true
        binding!!.likeButton.isSelected = true
        binding!!.shareButton2.isSelected = true
        binding!!.stickerInfo.isSelected = true


        // Routes the adapter's clicks to onItemClick.
        adapter.onItemClickListener = this

        // The graph's start destination counts as top level, so the toolbar shows an up arrow here
        // unless this screen is the start.
        val appBarConfiguration = AppBarConfiguration(navController.graph)
        binding!!.stickerDetailsToolbar.title = ""
        binding!!.stickerDetailsToolbar.setupWithNavController(navController, appBarConfiguration)


        // With no emojis there can be no related stickers (loadRelatedStickers returns early too),
        // so the title is hidden; INVISIBLE keeps its space in the layout.
        if (getArgs().sticker.emojis.isEmpty()){
            binding!!.relatedStickersTitle.visibility = View.INVISIBLE
        }
        if (context != null) {
            // Three columns; the span size lookup decides how many columns each position takes.
            layoutManager2 = GridLayoutManager(requireContext(), 3).apply {
                spanSizeLookup = StickerDetailsSpanSizeLookup(this@StickerDetailsFragment)
            }
        }
        val url = getArgs().sticker.fileUri
        // Animated stickers keep only the like and add-to-WhatsApp actions.
        if ( getArgs().sticker.animated ) {
            binding!!.saveButton.visibility = View.GONE
            binding!!.editButton.visibility = View.GONE
            binding!!.shareButton2.visibility = View.GONE

        }
        // If the first request fails, Glide runs the error request against the swapped host, which
        // in turn falls back to a drawable. The error request does not get requestOptions. Both
        // requests carry the same listener, so it sees whichever one finishes. The error request
        // is built up front, so a null fileUri throws at once, before any load starts.
        val last = GlideApp.with(this)
            .load(getArgs().sticker.fileUri)
            .addListener(StickerDetailsImageListener(this))
            .apply(requestOptions)
            .error(
                Glide.with(this)
                    .load(swapCdnHost(getArgs().sticker.fileUri!!))
                    .addListener(StickerDetailsImageListener(this@StickerDetailsFragment))
                    .error(R.drawable.load_error)
            )

        last.into(binding!!.stickerFrame)

        // The info line shows the pack name, not the sticker's tags.
        binding!!.stickerInfo.text = getArgs().sticker.packName
        // This default text stays only when downloads is 0 or below. Otherwise, e.g. 2_500_000
        // gives 2.5 in the "m" string and 1_500 gives 1.5 in the "k" string. Since the tests are
        // strict, exactly 1_000_000 becomes 1000.0 in "k", and exactly 1_000 uses the plain count.
        binding!!.stickerViews.text = getString(R.string.sticker_views, getArgs().sticker.downloads)
        if (getArgs().sticker.downloads > 0) {
            if (getArgs().sticker.downloads > 1_000_000) {
                val numberInM: Float = getArgs().sticker.downloads.toFloat() / 1_000_000
                binding!!.stickerViews.text = getString(R.string.count_share_m, numberInM)

            } else {
                if (getArgs().sticker.downloads > 1_000) {
                    val numberInK: Float = getArgs().sticker.downloads.toFloat() / 1_000
                    binding!!.stickerViews.text = getString(R.string.count_share_k, numberInK)

                } else {
                    binding!!.stickerViews.text = getString(R.string.count_share,  getArgs().sticker.downloads)
                }
            }
        }
        binding!!.stickerFrame.setOnClickListener {

        }

        // Edit, save and share run in the view lifecycle scope, so they are cancelled when the
        // view is destroyed.
        binding!!.editButton.setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch { editButtonCoroutine(this@StickerDetailsFragment) }
        }
        binding!!.saveButton.setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch { SaveStickerCoroutine(this@StickerDetailsFragment).run() }
        }
        binding!!.shareButton2.setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch { StickerDetailsShareCoroutine(this@StickerDetailsFragment).invoke() }
        }
        binding!!.addToWhatsappButton3.setOnClickListener(com.applovin.impl.a.a.SharedClickListener(this,8))
        binding!!.stickerInfo.setOnClickListener(StickerInfoClickListener())
        binding!!.likeButton.setOnClickListener(ClickDispatcher(this, 8))

        // The layout manager, spacing decoration and adapter are all set before the first layout
        // pass.
        binding!!.relatedStickersRecyclerview.layoutManager = layoutManager2
        val itemDecoration = StickersItemDecoration(
            resources
            .getDimensionPixelSize(
                R.dimen.sticker_item_space
            )
        )
        binding!!.relatedStickersRecyclerview.addItemDecoration(itemDecoration)
        binding!!.relatedStickersRecyclerview.adapter = adapter


        val life = viewLifecycleOwner
        val pre = life.lifecycleScope
        // loadRelatedStickers only starts the Firestore queries and returns, so the showcase
        // begins before any related stickers arrive.
        pre.launch(Dispatchers.Main) {
            loadRelatedStickers()
            showAddToWhatsAppShowcase()
        }
    }

    /**
     * Related stickers: those sharing an emoji with this one in the two emoji collections, less
     * this sticker and the ones opened on the way here (the relatedStickers chain).
     */
    private fun loadRelatedStickers() {
        // Exclusions are matched on the pair fileName and packId.
        val sticker = getArgs().sticker
        if (sticker.emojis.isEmpty()) return
        // Both fields are force-unwrapped, so a sticker without a file name or pack id throws
        // here.
        val seen = (getArgs().relatedStickers?.toList() ?: emptyList()) + StickerPass(sticker.fileName!!, sticker.packId!!)
        val db = FirebaseFirestore.getInstance()
        // whenAllSuccess completes only if both queries succeed; if either fails the success
        // listener never runs and the list stays as it was.
        Tasks.whenAllSuccess<QuerySnapshot>(
            db.collection("Stickers_v3").whereArrayContainsAny("emojis", sticker.emojis).get(),
            db.collection("Stickers2").whereArrayContainsAny("emojis", sticker.emojis).get()
        ).addOnSuccessListener { snapshots ->
            if (binding == null) return@addOnSuccessListener
            // The listener can fire after the view is gone, hence the binding check just above.
            // Parse failures are dropped, already-seen stickers are removed, and distinctBy keeps
            // the first copy, so a sticker found in both collections appears once with its
            // Stickers_v3 data.
            val related = snapshots.flatMap { it.documents }
                .mapNotNull { doc -> runCatching { SearchByEmojiFragment.parseSticker(doc) }.getOrNull() }
                .filter { st -> seen.none { it.fileName == st.fileName && it.packId == st.packId } }
                .distinctBy { it.fileName + "/" + it.packId }
            // Only an empty result hides the title; a non-empty one leaves it as onViewCreated set
            // it.
            adapter.submitList(related)
            if (related.isEmpty()) binding!!.relatedStickersTitle.visibility = View.INVISIBLE
        }
    }

    /**
     * Adds a webp row under the display name to the shared images collection, streams the file's
     * bytes into it and returns the new row's uri. Failures throw to the caller.
     */
    fun saveImageToMediaStore(context: Context, file: File, displayName: String): Uri {
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/webp")
        }
        val resolver = context.contentResolver
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            ?: throw IOException("Failed to create new MediaStore record.")
        try {
            // A null output stream throws inside the try block, so that case also deletes the new
            // row.
            resolver.openOutputStream(uri)?.use { outputStream ->
                file.inputStream().use { inputStream ->
                    inputStream.copyTo(outputStream)
                }
            } ?: throw IOException("Failed to open output stream.")
            return uri
        } catch (e: Throwable) {
            // If an error occurs, delete the record to avoid leaving an orphaned entry
            resolver.delete(uri, null, null)
            throw e // Rethrow the exception to be handled by the caller
        }
    }

    /**
     * Acts on the fragment it is given rather than on this. It returns silently when that
     * fragment's view or context is gone. The first call builds a square, non-cancelable, undimmed
     * dialog sized by progress_size; every call then shows that same instance.
     */
    fun showProgressDialog(fragment: StickerDetailsFragment) {
        if (fragment.binding == null) {
            return
        }

        val ctx = fragment.context
        if (ctx == null) {
            return

        }
        if (fragment.progressDialog == null) {
            // A theme override of 0 leaves the dialog on the context's theme.
            val builder = MaterialAlertDialogBuilder(ctx, 0)

            // Create the layout for the dialog
            val dialogView =
                LayoutInflater.from(ctx).inflate(R.layout.progress_dialog, null)

            builder.setCancelable(false)

            // Set the custom layout to the dialog
            builder.setView(dialogView)

            fragment.progressDialog = builder.create()
            fragment.progressDialog!!.window?.setBackgroundDrawableResource(R.drawable.toast_shape3)

            // Set the dialog properties
            fragment.progressDialog!!.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            val size = fragment.resources.getDimensionPixelSize(R.dimen.progress_size)
            fragment.progressDialog!!.window?.setLayout(
                size,
                size
            )

        }

        fragment.progressDialog!!.show()
    }

    /**
     * Ignores NO_POSITION and cells that are not stickers. It dispatches on the enum ordinal, so
     * reordering Actions changes which branch runs: ordinal 0 opens the sticker, ordinal 7 toggles
     * its favorite flag.
     */
    override fun onItemClick(position: Int, action: Actions) {
        if (position == RecyclerView.NO_POSITION || adapter.getItem(position) !is Sticker){
            return
        }
        when (action.ordinal){
            0 -> {
                val sticker = adapter.getItem(position) as Sticker
                // The new screen gets this screen's chain plus the tapped sticker, e.g. a chain
                // [X] followed by a tap on Y gives [X, Y].
                val passes = ArrayList<StickerPass>()
                val previousPasses = getArgs().relatedStickers
                if (previousPasses != null) {
                    passes.addAll(previousPasses)
                }
                passes.add(StickerPass(sticker.fileName!!, sticker.packId!!))
                val slTest = OpenStickerDirection(sticker, passes.toTypedArray())

                val b = findNavController()
                b.navigate(slTest)
            }
            7 -> {
                // Flips the flag on the adapter's own item, stores it through HomeActivity's
                // repository, redraws that cell with the model as payload and refreshes the shared
                // favorites ViewModel; the host must be a HomeActivity.
                viewLifecycleOwner.lifecycleScope.launch {
                    val model = adapter.getItem(position) as Sticker
                    model.isFavorite = !model.isFavorite
                    val homeActInstance = requireActivity() as HomeActivity
                    val entry = homeActInstance.stickerRepository
                    entry.updateSticker(model)
                    adapter.notifyItemChanged(position, model)
                    packViewModel.refresh()
                }
            }
            else -> {}
        }
    }

    /**
     * Sets the icon tint, icon and label for the liked or unliked state of the given fragment;
     * that fragment's binding must still exist.
     */
    fun updateLikeButton(fragment: StickerDetailsFragment, isLiked: Boolean) {
        if (isLiked) {
            val color = ColorStateList.valueOf(-0x10000)
            fragment.binding!!.likeButton.setIconTint(color)
            fragment.binding!!.likeButton.setIconResource(R.drawable.heart)
            fragment.binding!!.likeButton.text =
                fragment.getString(R.string.liked)
        } else {
            val color = ColorStateList.valueOf(
                ContextCompat.getColor(
                    fragment.requireContext(),
                    R.color.iconColor
                )
            )
            fragment.binding!!.likeButton.setIconTint(color)
            fragment.binding!!.likeButton.setIconResource(R.drawable.twotone_favorite)
            fragment.binding!!.likeButton.text =
                fragment.getString(R.string.like)
        }
    }

    /**
     * Builds a fresh pack with a random UUID identifier and default name and publisher. It writes
     * the pack on the IO dispatcher, then sends it to WhatsApp on success or shows a 3.5-second
     * error toast on failure. Any exception, including one from the toast, is printed and
     * swallowed.
     */
    suspend fun createNewPack() {
        try {
            val pack = StickerPack(
                UUID.randomUUID().toString(),
                getString(R.string.default_pack_name, 1),
                getString(R.string.default_publisher),
                "",
                "https://stickers.example",
                "https://stickers.example/PrivacyPolicy",
                "https://stickers.example/PrivacyPolicy",
                "1",
                false,
                "-",
                "tray.webp",
                "https://play.google.com/store/apps/details?id=stickers.lol",
                "",
                true,
                false,
                false,
                "",
                0L,
                0L,
                0L,
                Date(),
                Date(),
                ArrayList<String>(),
                ArrayList<String>(),
                "",
                "",
                "0",
                true,
                false,
                "",
                ""
            )
            // Replaces the constructor's tray value with a uri built from the new identifier.
            pack.trayImageUrl = StickerPackLoader.getStickerUri(pack.identifier, "tray.webp").toString()
            // The new pack's animated flag follows the sticker it is created for.
            pack.animated = getArgs().sticker.animated
            val identifier = pack.identifier
            try {
                FirebaseCrashlytics.getInstance().log("createNewPack: $identifier")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // If the fragment has detached by now, nothing is saved.
            val ctx = context ?: return
            val saved = withContext(Dispatchers.IO) { createNewPackCoroutine(this@StickerDetailsFragment, pack, ctx) }
            if (saved) {
                addStickerPackToWhatsApp(pack)
            } else {
                showToastDialog(R.string.error_saving_file, 3500L)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * On the IO dispatcher it copies the sticker into the pack, stamps the date, inserts it into
     * the database and exports the pack. Any throwable, including the NPE from a null pack,
     * becomes false and leads to the error toast; success sends the pack to WhatsApp.
     */
    suspend fun saveStickerToPack(pack: StickerPack?) {
        val ctx = context ?: return
        val res = withContext(Dispatchers.IO) {
            runCatching {
                // A copy is passed, so changes made to it stay off the navigation argument's
                // sticker.
                val sticker = PackExporter.copyStickerToPack(getArgs().sticker.copy(), pack!!, ctx)
                sticker.lastUpdateDate = Date()
                database.stickerDao().insertSticker(sticker)
                PackExporter.exportPack(ctx, pack)
                true
            }.getOrElse { false }
        }
        if (res) {
            if (pack != null) {
                addStickerPackToWhatsApp(pack)
            }
        } else {
            showToastDialog(R.string.error_saving_file, 3500L)
        }
    }

    /**
     * Records the add (the WhatsApp notification time), then shows an interstitial; once it closes
     * the pack goes to WhatsApp.
     */
    fun addStickerPackToWhatsApp(pack: StickerPack) {
        // Needs the host to be a HomeActivity. The notification time is stored before the ad
        // callback runs, and the final hand-off happens in the view lifecycle scope, so it is
        // dropped if the view is destroyed first.
        try {
            try {
                FirebaseCrashlytics.getInstance().log("addToWhatsAppContent: launch")
            } catch (ignored: Exception) {  ignored.printStackTrace()}
            val fragmentActivity = activity
            if (fragmentActivity != null) {
                viewLifecycleOwner.lifecycleScope.launch {
                    val ctx2 = context
                    if (ctx2 != null) StickerPrefs.setWaNotificationTime(ctx2)
                    ActivityUtils.runOnActivity(fragmentActivity) {
                        // Once the ad is closed WhatsApp is asked to add the pack; the result
                        // comes back to onActivityResult under request code 2005.
                        viewLifecycleOwner.lifecycleScope.launch {
                            (fragmentActivity as HomeActivity).addStickerPackToWhatsApp(this@StickerDetailsFragment, pack)
                        }
                    }
                }
            }
        } catch (error: ActivityNotFoundException) {
            // The toast needs an attached context, so a failure to show it is ignored.
            try { showToastDialog(R.string.alert_no_whatsapp, 3500) } catch (_: Exception) {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The enter transition waits until startPostponedEnterTransition is called on this
        // fragment.
        postponeEnterTransition()
    }


    // Switches a sticker url between the main host and its mirror
    fun swapCdnHost(url: String): String {
        // Only the exact packs-host prefix is rewritten in the first branch. A url that contains
        // the main domain under any other host passes through unchanged, as does a url matching
        // neither host.
        return when {
            url.contains("stickers.example") -> {
                url.replace("https://packs.stickers.example", "https://mirror.example")
            }
            url.contains("mirror.example") -> {
                url.replace("https://mirror.example", "https://packs.stickers.example")
            }
            else -> {
                url
            }
        }
    }

    /**
     * Asks with request code 10 through the activity, so the result goes to the activity's
     * permission callback. From Q on, only the write permission is requested; below Q, read and
     * write are requested together.
     */
    fun requestStoragePermission(fragment: StickerDetailsFragment) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ActivityCompat.requestPermissions(
                fragment.requireActivity(),
                arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                10
            )
        } else {
            ActivityCompat.requestPermissions(
                fragment.requireActivity(),
                arrayOf<String>(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ),
                10
            )
        }
    }

    /**
     * On M and above, true only when both write and read are granted; it pairs with
     * requestStoragePermission.
     */
    fun hasStoragePermission(fragment: StickerDetailsFragment): Boolean {
        // Permission is required only for Android M (API level 23) and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Check if the write permission is granted
            return ContextCompat.checkSelfPermission(
                fragment.requireActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED &&
                    // Check if the read permission is granted
                    ContextCompat.checkSelfPermission(
                        fragment.requireActivity(),
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
        }

        // Permission is automatically granted for Android versions below M
        return true
    }


    /**
     * Overwrites any existing destination file. It copies 1 KB at a time until read returns -1,
     * and both streams are closed even when an error is thrown.
     */
    fun copyFile(sourceFile: File, destinationFile: File) {
        destinationFile.absolutePath

        FileInputStream(sourceFile).use { input ->
            FileOutputStream(destinationFile).use { output ->
                val buffer = ByteArray(1024)
                var bytesRead: Int
                while (input.read(buffer).also { bytesRead = it } > 0) {
                    output.write(buffer, 0, bytesRead)
                }
            }
        }
    }

    /**
     * Shows a toast-like dialog and closes it after duration milliseconds, e.g. 3500 closes it
     * about 3.5 seconds later. message must be a string resource id. requireContext throws if the
     * fragment is detached.
     */
    fun showToastDialog(message: Int, duration: Long) {
        val dialog =
            MaterialAlertDialogBuilder(requireContext(), 0).create()
        dialog.window?.setBackgroundDrawableResource(R.drawable.toast_shape5)
        // Clear the dim background (flag)
        dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        val height = ScreenUtils.screenHeight() / 3
        val factory2 = layoutInflater

        val decl_dialog_view = factory2.inflate(R.layout.toast_dialog, null)

        decl_dialog_view.findViewById<TextView>(R.id.t2).setText(message)
        dialog.setView(decl_dialog_view)
        dialog.setCancelable(true)

        dialog.show()
        // Only onFinish does any work. The timer is not tied to the lifecycle and runs to the end
        // even if the user closed the dialog earlier.
        val timer = object: CountDownTimer(duration, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                try {
                    // Dismisses even when the view has been destroyed, so the window is released.
                    if (dialog.isShowing) {
                        dialog.dismiss()
                    }
                } catch (ignored: Exception) {
                }
            }
        }
        timer.start()
    }

}
