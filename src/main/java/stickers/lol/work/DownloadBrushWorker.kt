package stickers.lol.work

import android.content.Context
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException
import java.util.zip.ZipInputStream

/**
 * Downloads a brush pack (input PACK_ID, PACK_URL) and unzips it into filesDir/brush/<id>, where
 * the draw panel finds its images under items/. Progress is reported under "Progress".
 */
class DownloadBrushWorker(context: Context, params: WorkerParameters) : ListenableWorker(context, params) {

    override fun startWork(): ListenableFuture<Result> =
        CallbackToFutureAdapter.getFuture { completer ->
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    download()
                    DownloadBrushSuccess(completer, inputData).run()
                } catch (e: Exception) {
                    e.printStackTrace()
                    DownloadBrushFailure(completer).run()
                }
            }
            "DownloadBrushWorker"
        }

    private fun download() {
        val packId = inputData.getString("PACK_ID") ?: throw IOException("No pack id")
        val packUrl = inputData.getString("PACK_URL") ?: throw IOException("No pack url")
        val packDir = File(applicationContext.filesDir, "brush/$packId")
        OkHttpClient().newCall(Request.Builder().url(packUrl).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("Unexpected code $response")
            setProgressAsync(workDataOf("Progress" to 50))
            ZipInputStream(response.body.byteStream()).use { zip ->
                var entry = zip.nextEntry
                while (entry != null) {
                    val out = File(packDir, entry.name)
                    if (!out.canonicalPath.startsWith(packDir.canonicalPath)) throw IOException("Bad entry ${entry.name}")
                    if (entry.isDirectory) {
                        out.mkdirs()
                    } else {
                        out.parentFile?.mkdirs()
                        out.outputStream().use { zip.copyTo(it) }
                    }
                    entry = zip.nextEntry
                }
            }
        }
        setProgressAsync(workDataOf("Progress" to 100))
    }
}
