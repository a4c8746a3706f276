/*
 * A single shared function object that returns false on every call.
 */
package stickers.lol.async

object FalseSupplier2 : () -> Boolean {
    override fun invoke(): Boolean {
        return false
    }
}
