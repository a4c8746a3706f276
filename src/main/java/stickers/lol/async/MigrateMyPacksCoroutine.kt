/*
 * Declares a suspend function with an empty body that returns at once.
 */
package stickers.lol.async

internal suspend fun migrateMyPacksCoroutine() {
}
