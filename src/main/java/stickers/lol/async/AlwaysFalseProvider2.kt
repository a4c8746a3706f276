/*
 * A function object that takes no arguments and returns false on every call.
 */
package stickers.lol.async

object AlwaysFalseProvider2 : () -> Boolean {
    override fun invoke(): Boolean {
        return false
    }
}
