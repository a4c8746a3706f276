/*
 * A single shared no-argument function that always returns false.
 */
package stickers.lol.async

object ReturnFalseLambda : () -> Boolean {
    override fun invoke() = false
}
