/*
 * A function with no arguments that returns false on every call.
 */
package stickers.lol.async

class ConstantFalseSupplier2 : () -> Boolean {
    override fun invoke() = false
}
