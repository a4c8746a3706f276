/*
 * Saves the sticker shown in a StickerDetailsFragment. It logs an analytics event, then on devices
 * below Android Q stops early to request storage permission if it is missing. Otherwise, inside
 * the block handed to ActivityUtils.runWithCallback, it launches a coroutine tied to the
 * fragment's lifecycle. That coroutine shows a progress dialog, runs saveAnimatedStickerCoroutine
 * on the IO dispatcher, dismisses the dialog and shows a success or error toast.
 */
package stickers.lol.async

import android.os.Build
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import stickers.lol.R
import analytics.Analytics
import stickers.lol.frg.StickerDetailsFragment
import app.sticker.StickerPrefs
import utils.ActivityUtils

class SaveStickerCoroutine(private val fragment: StickerDetailsFragment) {

    suspend fun run() {
        try {
            // An analytics failure is only printed, so it cannot stop the save.
            try {
                Analytics.getInstance().logEvent("saveButton")
            } catch (ignore: Exception) {
                ignore.printStackTrace()
            }

            // Below Q, writing to shared storage needs the runtime permission. This call returns
            // after requesting it and does not save in the same run.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && !fragment.hasStoragePermission(fragment)) {
                fragment.requestStoragePermission(fragment)
                return
            }

            ActivityUtils.runWithCallback(fragment.requireActivity()) {
                fragment.lifecycleScope.launch {
                    // The block runs each time the fragment reaches STARTED and is cancelled below
                    // it, so an unfinished save runs again after the fragment comes back.
                    var saved = false
                    fragment.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                        // saved is set once the save returns, so a later STARTED after a finished
                        // save does nothing.
                        if (saved) return@repeatOnLifecycle
                        fragment.showProgressDialog(fragment)

                        // The file work runs on IO so the main thread is not blocked.
                        withContext(Dispatchers.IO) {
                            saveAnimatedStickerCoroutine(fragment)
                        }.let { state ->
                            saved = true
                            try {
                                // The dismiss is skipped when binding is null, and any exception
                                // from it is dropped so the toast still shows.
                                if (fragment.binding != null) {
                                    fragment.progressDialog?.dismiss()
                                }
                            } catch (e: Exception) {
                            }

                            withContext(Dispatchers.Main) {
                                if (state) {
                                    // When the fragment has no context, the use count is not
                                    // incremented, but the success toast still runs.
                                    fragment.context?.let { StickerPrefs.incrementUseCount(it) }
                                    fragment.showToastDialog(R.string.saved, 2500)
                                } else {
                                    fragment.showToastDialog(R.string.error_saving_file, 2500)
                                }
                            }
                        }
                    }
                }
            }

        } catch (e: Exception) {
            // This catch sees only exceptions thrown before or while handing off the block.
            // Failures inside the launched coroutine do not reach it.
            fragment.showToastDialog(R.string.error_saving_file, 2500)
        }
    }

}
