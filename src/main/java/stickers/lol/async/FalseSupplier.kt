/*
 * A shared function object that takes no input and always returns false.
 */
package stickers.lol.async

object FalseSupplier : () -> Boolean {

    override fun invoke(): Boolean = false

}
