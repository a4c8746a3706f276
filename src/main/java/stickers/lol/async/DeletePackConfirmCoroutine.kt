/*
 * Runs DeletePackCoroutine for the fragment on the IO dispatcher, printing the stack trace of any
 * Exception instead of rethrowing it.
 */
package stickers.lol.async

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import stickers.lol.frg.MyPackDetailsFragment

suspend fun DeletePackConfirmCoroutine(frag: MyPackDetailsFragment) {
    try {
        withContext(Dispatchers.IO) {
            DeletePackCoroutine(frag)(this)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
