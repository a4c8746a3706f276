/*
 * Runs a sticker pack download as WorkManager work. startWork wraps a completer in a future and
 * passes it, through PackDownloadCallback, to PackDownloadCoroutine, which enqueues the HTTP call.
 * The work ends only when the callback sets that completer, and getPackDir supplies the callback's
 * unzip target.
 */
package stickers.lol.work

import android.content.Context
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.google.common.util.concurrent.ListenableFuture
import java.io.File

class DownloadStickersCollectionWorker(context: Context, params: WorkerParameters) :
    ListenableWorker(context, params) {
    override fun startWork(): ListenableFuture<ListenableWorker.Result> =
        CallbackToFutureAdapter.getFuture<ListenableWorker.Result> { completer ->
            PackDownloadCoroutine(
                worker = this@DownloadStickersCollectionWorker,
                callback = PackDownloadCallback(
                    completer,
                    this
                )
            ).run()
        }

    /**
     * Builds filesDir/dec_packs/<pack> and creates any missing folders. A null pack throws at the
     * !!, which, like any other caught exception, returns null.
     */
    fun getPackDir(context: Context, pack: String?): File? {
        try{
            val path = context.filesDir.absolutePath + "/dec_packs"
            val pack_dir = File(path, pack!!)
            pack_dir.mkdirs()
            return pack_dir
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
        catch (e: Exception){
            e.printStackTrace()
        }

        return null
    }
}
