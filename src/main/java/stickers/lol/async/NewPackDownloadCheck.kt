/*
 * Asks the pack loader for a pack with this identifier and reports true when one comes back. The
 * outcome is logged to Crashlytics. If the lookup throws, the error is also recorded as a
 * non-fatal exception and false is returned.
 */
package stickers.lol.async

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import loader.StickerPackLoader
import stickers.lol.data.StickerPack

/**
 * Checks if a given sticker pack has been downloaded.
 *
 * @param context   Current app context.
 * @param pack      The pack in question.
 * @return          True if downloaded.
 */
suspend fun newPackDownloadCheck(context: Context, pack: StickerPack): Boolean {
    return runCatching {
        val found = StickerPackLoader.getStickerPack(context, pack.identifier)
        found?.name
        found != null
    }.onSuccess {
        val message = "isPackDownloaded status is: $it"
        try {
            FirebaseCrashlytics.getInstance().log(message)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // This non-local return exits the function with the lookup result, so the default below
        // applies only after a failure.
        return it
    }.onFailure {
        // The log message, the breadcrumb and the recorded exception are each guarded, so a
        // Crashlytics failure is only printed and the result stays false.
        it.printStackTrace()
        val message = "isPackDownloaded onFailure ${it.message}"
        try {
            FirebaseCrashlytics.getInstance().log(message)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            FirebaseCrashlytics.getInstance().log("isPackDownloaded")
            FirebaseCrashlytics.getInstance().recordException(it)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }.getOrDefault(false)
}
