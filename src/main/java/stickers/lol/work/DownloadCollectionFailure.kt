/*
 * Completes the given work future with a failure result when run, carrying no output data.
 */
package stickers.lol.work

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker

class DownloadCollectionFailure(
    private val callback: CallbackToFutureAdapter.Completer<ListenableWorker.Result>,
) {

    suspend fun run() {
        callback.set(ListenableWorker.Result.Failure())
    }

}
