/*
 * A no-argument function object whose every call returns false, typed as Any?.
 */
package stickers.lol.async

object AlwaysFalseSupplier2 : () -> Any? {
    override fun invoke() = false
}
