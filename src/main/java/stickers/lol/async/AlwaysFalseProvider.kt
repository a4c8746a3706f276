/*
 * Singleton no-argument function object whose every call returns false.
 */
package stickers.lol.async

object AlwaysFalseProvider : () -> Boolean {
    override fun invoke(): Boolean {
        return false
    }
}
