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
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import loader.StickerPackLoader
import stickers.lol.data.StickerPack
import stickers.lol.db.StickersAppDatabase
import java.io.File
import java.io.IOException

/**
 * Downloads a catalogue pack's zip (input PACK_ID, PACK_URL), reporting "Progress" in percent; the
 * unpacking and the database work are DownloadPackJob's. Enqueued as unique work
 * "CallbackWorker<id>" by AddToWhatsAppSetupJob.
 */
class DownloadPackWorker(context: Context, params: WorkerParameters) : ListenableWorker(context, params) {
    val database = lazy { StickersAppDatabase.provider.getDatabase(applicationContext) }

    override fun startWork(): ListenableFuture<Result> =
        CallbackToFutureAdapter.getFuture { completer ->
            val packId = inputData.getString("PACK_ID")
            try {
                val request = Request.Builder().url(inputData.getString("PACK_URL")!!).build()
                // This returns at once; the callback completes the work.
                OkHttpClient().newCall(request).enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        completer.set(Result.failure())
                    }

                    override fun onResponse(call: Call, response: Response) {
                        try {
                            val packFile = File.createTempFile("pack", null, null)
                            try {
                                response.use {
                                    if (!response.isSuccessful) throw IOException("Unexpected code $response")
                                    val body = response.body
                                    val size = body.contentLength()
                                    var sum = 0L
                                    setProgressAsync(workDataOf("Progress" to 0))
                                    body.byteStream().use { input ->
                                        packFile.outputStream().use { output ->
                                            val buffer = ByteArray(0x1000)
                                            var read: Int
                                            while (input.read(buffer).also { read = it } != -1) {
                                                output.write(buffer, 0, read)
                                                sum += read
                                                if (size > 0) setProgressAsync(workDataOf("Progress" to (100 * sum / size).toInt()))
                                            }
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                packFile.delete()
                                throw e
                            }
                            CoroutineScope(Dispatchers.IO).launch {
                                DownloadPackJob(completer, this@DownloadPackWorker, packId, packFile).run()
                            }
                        } catch (e: Exception) {
                            completer.set(Result.failure())
                        }
                    }
                })
            } catch (e: Exception) {
                completer.set(Result.failure())
            }
            "DownloadPackWorker $packId"
        }

    /** Stores the stickers of the unpacked pack when the pack is in the database. */
    suspend fun installPack(packId: String) {
        val pack = database.value.stickerDao()!!.getStickerPackByIdentifier(packId) ?: return
        installPack(applicationContext, pack)
    }

    companion object {
        /**
         * Stores a downloaded catalogue pack, marked downloaded, with the stickers of its folder, so
         * that the pack loader and WhatsApp's queries to the content provider find it.
         */
        suspend fun installPack(context: Context, pack: StickerPack) {
            val dao = StickersAppDatabase.provider.getDatabase(context).stickerDao()!!
            dao.insertIgnore(listOf(pack))
            dao.insertPack(pack.identifier)
            dao.deleteStickers(pack.identifier)
            dao.insertStickers(StickerPackLoader.loadStickers(context, pack))
        }
    }
}
