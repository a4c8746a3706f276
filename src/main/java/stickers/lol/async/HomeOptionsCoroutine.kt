/*
 * Suspending function over a CoroutineScope, usable wherever such a block is expected.
 */
package stickers.lol.async

import kotlinx.coroutines.CoroutineScope

class HomeOptionsCoroutine : suspend (CoroutineScope) -> Unit {
    // Has no effect.
    override suspend fun invoke(scope: CoroutineScope) {
    }
}
