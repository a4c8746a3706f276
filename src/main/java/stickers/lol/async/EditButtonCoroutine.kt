/*
 * Logs a Crashlytics breadcrumb, ignoring logging errors, then runs downloadAndOpen only once the
 * fragment's lifecycle is at least STARTED, suspending until then.
 */
package stickers.lol.async

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.whenStateAtLeast
import com.google.firebase.crashlytics.FirebaseCrashlytics
import stickers.lol.frg.StickerDetailsFragment

suspend fun editButtonCoroutine(fragment: StickerDetailsFragment): Unit {
    try {
        FirebaseCrashlytics.getInstance().log("editButton")
    } catch (t: Exception) {
        t.printStackTrace()
    }
    fragment.lifecycle.whenStateAtLeast(Lifecycle.State.STARTED) {
        downloadAndOpen(fragment)
    }
}
