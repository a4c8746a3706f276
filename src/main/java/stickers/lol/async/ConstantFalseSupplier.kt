/*
 * Singleton no-argument Boolean function; every call returns false.
 */
package stickers.lol.async

object ConstantFalseSupplier : () -> Boolean {
    override fun invoke(): Boolean = false
}
