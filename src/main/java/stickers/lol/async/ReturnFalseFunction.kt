/*
 * A singleton function object that returns false every time it is invoked.
 */
package stickers.lol.async

object ReturnFalseFunction : () -> Any {
    override fun invoke(): Boolean {
        return false
    }
}
