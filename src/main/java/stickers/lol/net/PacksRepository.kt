/*
 * Loads pack details over the network off the caller's thread and turns every failure into null.
 * The API client is built once per repository and uses the device locale's language for its
 * request headers.
 */
package stickers.lol.net

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class PacksRepository(private val ioDispatcher: CoroutineDispatcher, context: Context) {

    val service = StickersApiService.create(
        lang = context.resources.configuration.locale.language,
        context = context
    )

    suspend fun getPackInfo(identifier: String): PackInfoResult? {
        return withContext(ioDispatcher) {
            // A non-2xx status, a null response, an empty body or any thrown error all end in
            // getOrNull, so the caller only ever sees null on failure.
            kotlin.runCatching {
                val requestBody = PackInfoRequest(identifier, "packs.example", "")
                val response = service.packInfo(requestBody)

                response?.let {
                    if (!it.isSuccessful) {
                        throw Exception("Response code ${it.code()}: Message: ${it.message()}")
                    }
                    it.body() ?: throw Exception("Err")
                } ?: throw Exception("Err")

            }.getOrNull()
        }
    }
}
