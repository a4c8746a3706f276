/*
 * A no-argument function object that always returns false, shared through one static field.
 */
package stickers.lol.async

class AlwaysFalseSupplier3 : () -> Boolean {
    override fun invoke(): Boolean = false

    companion object {
        @JvmField
        val ALWAYS_FALSE_SUPPLIER = AlwaysFalseSupplier3()
    }
}
