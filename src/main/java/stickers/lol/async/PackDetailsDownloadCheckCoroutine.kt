/*
 * Reports whether StickerPackLoader returns a pack for the identifier in the fragment's arguments;
 * true means the pack is present. Any exception from the lookup is printed, logged to Crashlytics
 * with the identifier and recorded as an exception, then turned into false.
 */
package stickers.lol.async

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import stickers.lol.frg.PackDetailsFragment
import loader.StickerPackLoader

internal suspend fun PackDetailsFragment.packDetailsDownloadCheckCoroutine(ctx: Context): Boolean {
    return kotlin.runCatching {
        val pack = StickerPackLoader.getStickerPack(ctx, getArgs().pack.identifier)
        pack?.let {
            it.name
        }
        return@runCatching pack != null
    }.getOrElse { err ->
        err.printStackTrace()
        val message = "isPackDownloaded ${getArgs().pack.identifier}"
        // Each Crashlytics step has its own try, so a failing logger cannot throw out of the
        // fallback.
        try {
            FirebaseCrashlytics.getInstance().log(message)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            FirebaseCrashlytics.getInstance().log("isPackDownloaded")
            FirebaseCrashlytics.getInstance().recordException(err)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        err.message
        return@getOrElse false
    }
}
