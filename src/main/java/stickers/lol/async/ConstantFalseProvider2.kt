/*
 * A function object that returns false every time it is invoked.
 */
package stickers.lol.async

class ConstantFalseProvider2 : () -> Boolean {
    override fun invoke() = false
}
