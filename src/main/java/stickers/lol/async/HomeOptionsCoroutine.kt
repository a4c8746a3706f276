package stickers.lol.async

/**
 * Stateless; it can be created and run any number of times.
 */
class HomeOptionsCoroutine {
    // Has no effect.
    fun run() {
    }
}
