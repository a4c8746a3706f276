/*
 * Its run method returns at once and does no work.
 */
package stickers.lol.async

internal class GetEmotionsNoopCoroutine {
    suspend fun run() {}
}
