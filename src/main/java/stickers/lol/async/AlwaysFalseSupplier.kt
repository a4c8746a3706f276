/*
 * Function object singleton that returns false each time it is invoked.
 */
package stickers.lol.async

object AlwaysFalseSupplier : () -> Boolean {
    override fun invoke(): Boolean {
        return false
    }
}
