package stickers.lol.work

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import tj.v_2
import tj.x_2

class PackDownloadCoroutine(
    private val worker: DownloadStickersCollectionWorker,
    private val callback: PackDownloadCallback
) {
    fun run() {
        l5.c_2.h(nl.c_2(worker))
        val client = v_2(v_2.a_2())

        // This cast throws when the input has no PACK_URL.
        val pack_url = worker.inputData.getString("PACK_URL") as String
        val pack_id = worker.inputData.getString("PACK_ID")

        val requestBuilder = x_2.a_2()
        requestBuilder.e(pack_url)
        val request = requestBuilder.a()
        // This returns at once. Success or failure reaches the callback.
        FirebasePerfOkHttpClient.enqueue(yj.e_2(client, request, false), callback)
    }
}
