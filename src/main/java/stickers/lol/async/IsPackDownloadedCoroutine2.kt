/*
 * Reports whether the StickerPackLoader resolver finds a pack with this identifier and logs the
 * outcome to Crashlytics. A non-null lookup means true and a null lookup means false. Any
 * exception from the lookup is printed, logged, recorded as a non-fatal and also mapped to false.
 * Each Crashlytics call is wrapped, so a failure there only prints its stack trace.
 */
package stickers.lol.async

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope
import loader.StickerPackLoader
import stickers.lol.data.StickerPack

suspend fun CoroutineScope.isPackDownloaded(context: Context, pack: StickerPack): Boolean {
    val result = runCatching {
        val identifier = StickerPackLoader.resolver.find(context, pack.identifier)
        val result = identifier != null
        identifier?.name // caution, might be null
        result
    }
    return if (result.isSuccess) {
        val status = result.getOrThrow()
        val perf = "isPackDownloaded status is: $status"
        try {
            FirebaseCrashlytics.getInstance().log(perf)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        status
    } else {
        result.exceptionOrNull()?.let {
            it.printStackTrace()
            val message = it.message
            val perf = "isPackDownloaded onFailure $message"
            try {
                FirebaseCrashlytics.getInstance().log(perf)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                val clazz = "isPackDownloaded"
                FirebaseCrashlytics.getInstance().log(clazz)
                FirebaseCrashlytics.getInstance().recordException(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Not found and failure both end as false, so callers cannot tell them apart.
        false
    }
}
