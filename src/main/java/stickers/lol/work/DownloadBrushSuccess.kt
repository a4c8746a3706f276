/*
 * Completes the given work future with a success result whose output is the supplied input data,
 * unchanged.
 */
package stickers.lol.work

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.Data
import androidx.work.ListenableWorker

class DownloadBrushSuccess(
    private val callback: CallbackToFutureAdapter.Completer<ListenableWorker.Result>,
    private val inputData: Data
) {

    suspend fun run() {
        callback.set(ListenableWorker.Result.Success(inputData))
    }

}
