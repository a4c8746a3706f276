/*
 * Handles the OkHttp response for a pack download. It streams the body to a temp file while
 * publishing percent progress on the worker, then unzips it with Unzipper into the folder from
 * getPackDir and completes the worker's future. A bad status, a missing body, a null folder or any
 * exception during copy or unzip ends in Result.failure. The temp file is deleted on every exit
 * from the copy block.
 */
package stickers.lol.work

import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.workDataOf
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.concurrent.futures.CallbackToFutureAdapter
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import zip.Unzipper

class PackDownloadCallback(private val completer: CallbackToFutureAdapter.Completer<ListenableWorker.Result>,
                           private val worker: DownloadStickersCollectionWorker): Callback {
    /**
     * OkHttp calls this when the request could not be executed, and the work is completed as
     * failed.
     */
    override fun onFailure(call: Call, e: IOException) {
        completer.setException(e)
        completer.set(ListenableWorker.Result.failure())
    }

    /**
     * Every path below must end in completer.set, or the work never finishes.
     */
    override fun onResponse(call: Call, response: Response) {

        // use closes the response and its body on every exit, including the early return.
        response.use {
            try {
                // A non-2xx status is thrown so that the catch below turns it into failure.
                if (!response.isSuccessful)
                    throw IOException("Unexpected code $response")

                val body = response.body
                if (body == null) {
                    completer.set(ListenableWorker.Result.failure())
                    return
                }
                val end_data = ByteArray(0x1000)
                var read:Int
                var sum = 0L

                // contentLength is -1 when the length is unknown, so in that case only the initial
                // 0 progress is published.
                val size = body.contentLength()

                val prog_start = Pair("Progress", 0)
                val progressData: Data = workDataOf(prog_start)

                worker.setProgressAsync(progressData)
                body.source().inputStream().use { input ->
                    val pack = File.createTempFile("pack", null, null)
                    val pack_id = worker.inputData.getString("PACK_ID")

                    try {
                        pack.outputStream().use {  output ->
                            while (input.read(end_data).also { read = it }
                                != -1) {
                                output.write(end_data, 0, read)

                                sum += read
                                if (size > 0) {
                                    // The multiplication is done in Long before dividing. For
                                    // example, 1500 of 3000 bytes gives 100*1500/3000 = 50, while
                                    // dividing first would truncate to 0.
                                    val prog: Int = (100 * sum / size).toInt()
                                    val prog_result = Pair("Progress", prog)
                                    val progressData: Data = workDataOf(prog_result)

                                    worker.setProgressAsync(progressData)
                                }
                            }
                            val scope = CoroutineScope(Dispatchers.IO)
                            // A null PACK_ID or a folder error gives null here, which completes
                            // the work as failed.
                            val pack_dir = worker.getPackDir(worker.applicationContext, pack_id)
                            if(pack_dir == null){
                                scope.launch {
                                    completer.set(ListenableWorker.Result.failure())
                                }
                            }
                            else{
                                val decryptor = Unzipper(pack.absolutePath, pack_dir.absolutePath)
                                // Unzipping runs on the OkHttp callback thread, and any exception
                                // it throws reaches the outer catch as failure.
                                decryptor.unzip()

                                //COMPLETE
                                val result = Pair("TOTAL_NEW", 5)
                                val data: Data = workDataOf(result)
                                scope.launch {
                                    completer.set(ListenableWorker.Result.success(data))
                                }
                            }
                        }
                    } finally {
                        // Removes the downloaded archive whether the copy and unzip succeeded or
                        // threw.
                        pack.delete()
                    }

                }
            }
            catch (e: Exception){
                completer.set(ListenableWorker.Result.failure())
            }
        }
    }
}
