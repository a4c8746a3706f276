/*
 * Runs the emotion fetch on the IO dispatcher and returns silently if it yields null. Otherwise it
 * switches to the main thread for a no-op step, then saves the list on IO.
 */
package stickers.lol.async

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import stickers.lol.frg.SearchByEmotionsFragment

internal class GetEmotionsCoroutine(private val fragment: SearchByEmotionsFragment) {
    suspend fun run() {
        val data = withContext(Dispatchers.IO) { FetchEmotionsCoroutine(fragment).run() } ?: return
        withContext(Dispatchers.Main) { GetEmotionsNoopCoroutine().run() }
        withContext(Dispatchers.IO) { SaveEmotionsCoroutine(data, fragment).run() }
    }
}
