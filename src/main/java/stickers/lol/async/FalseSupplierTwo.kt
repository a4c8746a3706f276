/*
 * Function object with no arguments that always returns false, typed as Any?.
 */
package stickers.lol.async

internal object FalseSupplierTwo : () -> Any? {
    override fun invoke(): Any? = false

}
