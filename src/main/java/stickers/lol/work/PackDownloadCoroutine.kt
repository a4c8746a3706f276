/*
 * Reads PACK_URL from the worker input, builds a GET request and enqueues it through Firebase
 * Performance's OkHttp wrapper, so PackDownloadCallback receives the result asynchronously.
 */
package stickers.lol.work

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import okhttp3.OkHttpClient
import okhttp3.Request

class PackDownloadCoroutine(
    private val worker: DownloadStickersCollectionWorker,
    private val callback: PackDownloadCallback
) {
    fun run() {
        val client = OkHttpClient.Builder().build()

        // A missing PACK_URL makes this cast throw before anything is enqueued.
        val pack_url = worker.inputData.getString("PACK_URL") as String
        val pack_id = worker.inputData.getString("PACK_ID")

        val requestBuilder = Request.Builder()
        requestBuilder.url(pack_url)
        val request = requestBuilder.build()
        FirebasePerfOkHttpClient.enqueue(client.newCall(request), callback)
    }
}
