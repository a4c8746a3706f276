/*
 * A dialog that cannot be cancelled by the user and starts DownloadPackCoroutine3 for a pack. It
 * also loads an interstitial ad when none is cached and logs a screen view. onCreateView binds the
 * layout by hand, checking each required child. The private scope and downloadTask are cancelled
 * both when the view is destroyed and when the dialog is dismissed, and onPause always dismisses.
 * The companion's writeContentsFile reloads the pack's stickers and writes them as contents.json
 * under the pack's directory.
 */
package stickers.lol.async

import android.os.Bundle
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.lifecycleScope
import utils.ActivityUtils
import ads.InterstitialCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import databinding.FragmentDownloadPackBinding
import java.io.File
import java.io.FileWriter
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import loader.StickerPackLoader
import stickers.lol.R
import stickers.lol.data.PackFile
import stickers.lol.data.StickerPack
import stickers.lol.data.StickerPacks
import stickers.lol.data.Icon
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import com.google.firebase.storage.StorageTask

/**
 * The framework recreates fragments through the no-argument constructor below, which supplies an
 * empty StickerPack.
 */
class DownloadPackFragment(val pack: StickerPack) : DialogFragment() {
    
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    var binding: FragmentDownloadPackBinding? = null
    /**
     * Cancelled in onDestroyView and onDismiss, but only while it is still in progress.
     */
    var downloadTask: StorageTask<*>? = null
    
    /**
     * The download launched in onViewCreated runs on the view lifecycle scope, not on this scope.
     */
    val scope = CoroutineScope(Dispatchers.IO)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.fragment_download_pack,
            container,
            false
        )
        // Id of the first required child that is missing
        var missingId = R.id.guideline
        // Each level moves missingId on before testing the next child, so a failed test leaves it
        // naming that child: if guideline2 is absent, the exception reports guideline2.
        if ((ViewBindings.findChildViewById<View>(view, R.id.guideline) as Guideline?) != null) {
            missingId = R.id.guideline2
            if ((ViewBindings.findChildViewById<View>(view, R.id.guideline2) as Guideline?) != null) {
                missingId = R.id.guideline3
                if ((ViewBindings.findChildViewById<View>(view, R.id.guideline3) as Guideline?) != null) {
                    missingId = R.id.progressBar
                    if ((ViewBindings.findChildViewById<View>(view, R.id.progressBar) as ProgressBar?) != null) {
                        missingId = R.id.textView
                        val textView = ViewBindings.findChildViewById<View>(view, R.id.textView) as TextView?
                        if (textView != null) {
                            // Only the root and the text view are kept; the guidelines and
                            // progress bar are only checked for presence.
                            binding = FragmentDownloadPackBinding(view as ConstraintLayout, textView)
                            // Back presses and outside touches therefore cannot close the dialog;
                            // it closes only through dismiss().
                            isCancelable = false
                            return binding!!.root
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        // onDismiss runs the same cancellation, and the isActive guard makes whichever call comes
        // second do nothing.
        if (scope.isActive) {
            scope.cancel()
        }
        downloadTask?.let {
            // The task is cancelled only while it is still running.
            if (it.isInProgress) {
                it.cancel()
            }
        }
        // Work still running after this point must null-check binding.
        binding = null
    }
    
    override fun onPause() {
        // A Crashlytics failure is only printed, so pausing continues.
        try {
            FirebaseCrashlytics.getInstance().log("onPause")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onPause()
        // Leaving the screen closes the dialog, and onDismiss then cancels the download.
        dismiss()
    }
    
    override fun onStart() {
        super.onStart()
        dialog?.window?.setBackgroundDrawableResource(R.drawable.toast_shape3)
        dialog?.window?.clearFlags(0x2)
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        context?.let { ctx ->
            val adRequest = AdRequest.Builder().build()
            try {
                // A new ad request is made only when no interstitial is held in ActivityUtils.
                if (ActivityUtils.interstitialAd == null) {
                    InterstitialAd.load(
                        ctx,
                        ctx.getString(R.string.inst_admob_id),
                        adRequest,
                        InterstitialCallback(ctx)
                    )
                }
            } catch (e: Exception) {
                // Ignore
            }
        }
        
        try {
            activity?.let { act ->
                try {
                    val bundle = Bundle().apply {
                        putString("screen_name", "DownloadPackFragment")
                        putString("screen_class", "DownloadPackFragment")
                    }
                    val firebaseAnalytics = FirebaseAnalytics.getInstance(act)
                    firebaseAnalytics.logEvent("screen_view", bundle)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // The surrounding try covers only starting the coroutine, not the work inside it,
            // which ends with the view lifecycle.
            context?.let { ctx ->
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                    DownloadPackCoroutine3(ctx, this@DownloadPackFragment).invoke(this)
                }
            }
        } catch (e: Exception) {
            // Ignore
        }
    }
    
    /**
     * Dismissal can happen without the view being destroyed first, so cancellation is repeated
     * here.
     */
    override fun onDismiss(dialog: DialogInterface) {
        if (scope.isActive) {
            scope.cancel()
        }
        downloadTask?.let {
            if (it.isInProgress) {
                it.cancel()
            }
        }
        super.onDismiss(dialog)
    }



    companion object {
        const val initialFlags = 0

        @JvmStatic
        fun writeContentsFile(fragment: DownloadPackFragment) {
            try {
                val stickerFileNames = StickerPackLoader.loadStickers(fragment.requireContext(), fragment.pack)
                fragment.pack.stickers = stickerFileNames
                // The count always matches the freshly loaded list rather than any earlier value.
                fragment.pack.stickersCount = stickerFileNames.size.toLong()

                val packFile = PackFile().apply {
                    // Locale.US keeps the lower-casing independent of the device language.
                    android_play_store_link = fragment.pack.androidPlayStoreLink.lowercase(Locale.US)
                    ios_app_store_link = ""
                }

                val packs = StickerPacks().apply {
                    identifier = fragment.pack.identifier
                    name = fragment.pack.name
                    publisher = fragment.pack.publisher
                    tray_image_file = fragment.pack.trayImageFile
                    avoid_cache = false
                    image_data_version = fragment.pack.imageDataVersion
                    animated_sticker_pack = fragment.pack.animated
                    // This overrides the assignment two lines up: a stored version of "3" becomes
                    // "4". A non-numeric version throws here, and the outer catch skips the write.
                    image_data_version = (fragment.pack.imageDataVersion.toInt() + 1).toString()
                    stickers = ArrayList()
                    fragment.pack.stickers.forEach { sticker ->
                        val icon = Icon().apply {
                            image_file = sticker.fileName
                            // Emojis are added only when the sticker has a non-null list.
                            sticker.emojis?.let { emojis.addAll(it) }
                        }
                        stickers.add(icon)
                    }
                }

                packFile.sticker_packs = ArrayList()
                packFile.sticker_packs.add(packs)

                val json = Gson().toJson(packFile, PackFile::class.java)
                // A pack with no stickers gets no contents.json.
                if (packs.stickers != null && packs.stickers.isNotEmpty()) {
                    try {
                        val path = "${fragment.context?.filesDir}/stickerpacks/${fragment.pack.identifier}/"
                        val dir = File(path)
                        // A failure here is not checked and only shows up when the FileWriter
                        // opens.
                        dir.mkdirs()
                        val file = File(dir, "contents.json")
                        // use closes the writer even if writing fails, and any existing file is
                        // overwritten.
                        FileWriter(file).use { it.write(json) }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    constructor() : this(StickerPack())
}
