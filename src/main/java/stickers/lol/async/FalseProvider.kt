/*
 * A no-argument function object that always returns Boolean.FALSE.
 */
package stickers.lol.async

object FalseProvider : () -> Any {
    override fun invoke(): Any {
        return java.lang.Boolean.FALSE
    }
}
