/*
 * Fetches pack info on the IO dispatcher, then, only for a non-null result, switches to the main
 * dispatcher to process it and navigate.
 */
package stickers.lol.async

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import stickers.lol.frg.PackDetailsLinkFragment
import stickers.lol.net.PackInfoResult

suspend fun PackDetailsLinkFragment.ReadPackDataCoroutine(packId: String?) {
    val data: PackInfoResult? = withContext(Dispatchers.IO) {
        FetchPackInfoCoroutine(packId)
    }

    if (data != null) {
        withContext(Dispatchers.Main) {
            ReadPackResultCoroutine(data)
        }
    }
}
