package stickers.lol.async

import kotlin.jvm.internal.FunctionAdapter

/**
 * Equality and hash follow the wrapped block, so two adapters over the same block compare equal.
 */
class BooleanSupplierAdapter(private val block: () -> Boolean) :
    w1.a_2.a_3, FunctionAdapter {
    override val functionDelegate: Function<*> get() = block

    override fun b(): Boolean = block.invoke()

    override fun equals(other: Any?): Boolean =
        other is w1.a_2.a_3 && other is FunctionAdapter && block == other.functionDelegate
    override fun hashCode(): Int = block.hashCode()
}
