/*
 * A shared function object that takes no arguments and always returns false.
 */
package stickers.lol.async

object FalseProvider2 : () -> Boolean {
    override fun invoke(): Boolean = false
}
