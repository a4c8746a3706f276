package stickers.lol.activities

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import androidx.preference.PreferenceManager
import app.home.coroutines.AdLoadedCallback
import app.home.coroutines.ConfirmDialogListener
import app.home.coroutines.DismissDialogListener
import app.home.coroutines.ConsentFormDismissListener
import app.home.coroutines.ConsentLoadTask
import app.home.coroutines.HomeDismissListener
import app.home.coroutines.MigrateMyPacksLambda
import app.home.coroutines.NavDestinationListener
import app.home.coroutines.PacksListCoroutine
import app.home.coroutines.RateDialogListener
import app.home.coroutines.RatingSelectListener
import app.home.coroutines.SettingsMigrationJob
import app.home.coroutines.UpdateCompleteListener
import app.sticker.StickerPrefs
import base.BaseActivity
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.launch
import listeners.OptionListener
import stickers.lol.R
import stickers.lol.async.NewStickerPickerFragmentArgs
import stickers.lol.data.StickerPack
import stickers.lol.data.StickersPreferencesRepository
import stickers.lol.db.StickersAppDatabase
import stickers.lol.util.Actions
import stickers.lol.util.WaChooser
import stickers.lol.work.DownloadPackWorker
import repository.StickerPackRepository
import smartdevelop.ir.eram.showcaseviewlib.GuideView
import smartdevelop.ir.eram.showcaseviewlib.config.DismissType
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity
import wk.ChoosePackBinding

/**
 * The single host of the app's screens: the navigation graph, the bottom navigation, the fab, the
 * ad container and the exit hint.
 */
class HomeActivity : BaseActivity(), OptionListener {
    lateinit var binding: ChoosePackBinding

    /** Back presses since the exit hint was shown (CatsFragment). */
    var ticks = 0
    @JvmField var isPrivateState2 = 0

    /** The star rating picked in the rating dialog. */
    @JvmField var retryCount = 0
    @JvmField val ratingStars = ArrayList<ImageView>()
    @JvmField var adView: AdView? = null
    lateinit var consentInformation: ConsentInformation
    /** initAds runs once, whichever consent path gets there first. */
    private val adsStarted = java.util.concurrent.atomic.AtomicBoolean()

    val scope: CoroutineScope get() = lifecycleScope
    val stickersDatabase: StickersAppDatabase by lazy { StickersAppDatabase.provider.getDatabase(this) }
    val setting by lazy { StickersPreferencesRepository(StickerPrefs.getDataStore(this)) }
    val remoteConfig: FirebaseRemoteConfig get() = FirebaseRemoteConfig.getInstance()

    fun getStickerDao() = stickersDatabase.stickerDao()

    /** Likes and unlikes of stickers (the sticker screens). */
    val stickerRepository by lazy { StickerPackRepository(getStickerDao()) }

    /** What the categories are read from (CategoriesViewModelFactory). */
    fun getRepository() = getStickerDao()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChoosePackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        binding.bottomNavigation.setupWithNavController(navController)
        navController.addOnDestinationChangedListener(NavDestinationListener(navController, this))
        binding.fab.setOnClickListener {
            navController.navigate(R.id.action_global_newStickerPickerFragment, NewStickerPickerFragmentArgs(Actions.NEW_FROM_HOME, null).toBundle())
        }
        lifecycleScope.launch(Dispatchers.IO) { SettingsMigrationJob(this@HomeActivity, this@HomeActivity).run() }
        // The categories are fetched again once the time stored by PacksListCoroutine has passed.
        if (System.currentTimeMillis() >= PreferenceManager.getDefaultSharedPreferences(this).getLong("UPDATE_PACKS_LIST", 0)) {
            lifecycleScope.launch { PacksListCoroutine(this@HomeActivity).run() }
        }
        // Remote config goes into the settings once fetched.
        remoteConfig.fetchAndActivate().addOnCompleteListener { UpdateCompleteListener(this).onComplete(it) }
        // Ads start once consent (UMP) allows them: at once when it already does, else after the form.
        consentInformation = UserMessagingPlatform.getConsentInformation(this)
        consentInformation.requestConsentInfoUpdate(this, ConsentRequestParameters.Builder().build(),
            { UserMessagingPlatform.loadAndShowConsentFormIfRequired(this, ConsentFormDismissListener(this)) },
            { error -> android.util.Log.w("HomeActivity", "consent: " + error.message) })
        if (consentInformation.canRequestAds()) {
            lifecycleScope.launch(Dispatchers.IO, block = ConsentLoadTask(this))
        }
        // An image shared into the app (ShareActivity) opens the crop screen.
        if (intent.action == "action.SEND" && intent.data != null) {
            navController.navigate(R.id.cropFragment, bundleOf("imageUri" to intent.data, "action" to Actions.NEW_FROM_EXTERNAL, "pack" to null))
        }
    }

    /** Writes the files of the user's own packs, once (PacksListCoroutine). */
    suspend fun migratePacks() {
        for (pack in getStickerDao().getAll()) MigrateMyPacksLambda(pack, this).invoke()
        setting.updateMigrated(true)
    }

    /**
     * The editor's sticker collections follow remote config "decVer". The code names no source
     * for the collection file (StickersCollectionFile), so only the version is kept and the editor
     * lists the collections already stored.
     */
    fun fetchStickersCollections(version: Int) {
        StickerPrefs.setInt(this, "decVer", version)
    }

    /** Brings the bottom navigation and the fab back (home screens). */
    fun animateBottomPanels() {
        binding.bottomPanel.visibility = android.view.View.VISIBLE
        binding.bottomNavigation.visibility = android.view.View.VISIBLE
        binding.bottomNavigation.animate().translationY(0f).start()
        binding.fab.visibility = android.view.View.VISIBLE
        binding.fab.animate().translationY(0f).start()
    }

    /** Logs the use of a pack about to be added to WhatsApp: one event with its identifier and name. */
    fun logPackUse(pack: StickerPack) {
        FirebaseAnalytics.getInstance(this).logEvent("PACK_USE", Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_ID, pack.identifier)
            putString("item_name", pack.name)
        })
    }

    /**
     * Asks WhatsApp to add the pack (ENABLE_STICKER_PACK); the result comes back to the fragment
     * under request code 2005.
     */
    suspend fun addStickerPackToWhatsApp(fragment: Fragment, pack: StickerPack) {
        // A downloaded catalogue pack is stored first: the content provider serves stored packs.
        if (!pack.isPersonalPack && pack.isDownloaded(this)) {
            withContext(Dispatchers.IO) { DownloadPackWorker.installPack(this@HomeActivity, pack) }
        }
        StickerPrefs.setWaNotificationTime(this)
        // WaChooser hears which app was chosen.
        val chosen = android.app.PendingIntent.getBroadcast(this, 0, Intent(this, WaChooser::class.java),
            android.app.PendingIntent.FLAG_UPDATE_CURRENT or android.app.PendingIntent.FLAG_MUTABLE).intentSender
        fragment.startActivityForResult(Intent.createChooser(pack.getIntent(this), getString(R.string.add_to_whatsapp), chosen), 2005)
    }

    /** The add-to-WhatsApp guide over the home screen, once: marks it shown. */
    fun showWhatsAppGuide() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        if (prefs.getBoolean("vIsAddToWhatsAppGuideShown", false)) return
        prefs.edit().putBoolean("vIsAddToWhatsAppGuideShown", true).apply()
        GuideView.Builder(this).setTitle(getString(R.string.add_to_wa_help_title)).setContentText(getString(R.string.add_to_wa_help_text))
            .setGravity(Gravity.auto)
            .setDismissType(DismissType.anywhere)
            .setTargetView(findViewById(R.id.nav_host_fragment))
            .build().show()
    }

    fun showRatingDialog() {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_rate, null)
        val dialog = MaterialAlertDialogBuilder(this, R.style.App_MaterialAlertDialog).setView(view)
            .setOnDismissListener(HomeDismissListener(this)).create()
        val continueButton = view.findViewById<LinearLayout>(R.id.rate_continue)
        val image = view.findViewById<ImageView>(R.id.rate_image)
        val text = view.findViewById<TextView>(R.id.rate_text)
        ratingStars.clear()
        for (id in intArrayOf(R.id.rate_star1, R.id.rate_star2, R.id.rate_star3, R.id.rate_star4, R.id.rate_star5)) {
            val star = view.findViewById<ImageView>(id)
            ratingStars.add(star)
            star.setOnClickListener(RatingSelectListener(this, continueButton, image, text))
        }
        continueButton.isEnabled = false
        continueButton.setOnClickListener(RateDialogListener(dialog, this))
        dialog.show()
    }

    fun showFeedbackDialog() {
        val input = com.google.android.material.textfield.TextInputEditText(this)
        MaterialAlertDialogBuilder(this, R.style.App_MaterialAlertDialog).setTitle(R.string.feedback_title)
            .setMessage(R.string.feedback_text).setView(input)
            .setPositiveButton(R.string.send, ConfirmDialogListener(0, input, this))
            .setNegativeButton(R.string.no_thanks, DismissDialogListener(0)).show()
    }

    fun sendFeedbackEmail(message: String) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.feedback_email)))
            .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
            .putExtra(Intent.EXTRA_TEXT, message + "\n\n" + StickerPrefs.buildAppInfo(this))
        try {
            startActivity(Intent.createChooser(intent, getString(R.string.feedback_title)))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** PermissionRationaleDialog's settings button: the app's own settings page (notifications, media). */
    override fun openSetting() {
        startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)))
    }

    companion object {
        /** Starts the ad SDK; once it is ready AdLoadedCallback puts the banner in the ad container. */
        @JvmStatic
        fun initAds(activity: HomeActivity) {
            if (activity.adsStarted.getAndSet(true)) return
            MobileAds.initialize(activity, AdLoadedCallback(activity))
        }

        @JvmStatic
        fun createChannel(activity: Activity, context: android.content.Context) {
            if (android.os.Build.VERSION.SDK_INT >= 26) {
                // The channel NotificationHelper posts to, under the same name, so neither renames it.
                val channel = android.app.NotificationChannel("Items", "Stickers Updates", android.app.NotificationManager.IMPORTANCE_DEFAULT)
                activity.getSystemService(android.app.NotificationManager::class.java).createNotificationChannel(channel)
            }
        }
    }
}
