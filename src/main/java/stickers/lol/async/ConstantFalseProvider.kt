/*
 * Singleton no-argument function that always returns false when invoked.
 */
package stickers.lol.async

object ConstantFalseProvider : () -> Boolean {
    public override operator fun invoke(): Boolean = false
}
