package stickers.lol.async

import kotlin.jvm.internal.FunctionAdapter

class BooleanFunctionAdapter(block: () -> Boolean) : w1.a_2.a_3, FunctionAdapter {
    val block: () -> Boolean = block

    override fun getFunctionDelegate(): Function<*> = block

    override fun b(): Boolean {
        return block.invoke()
    }

    /**
     * Equal to any other such adapter wrapping an equal block. hashCode uses the block too, so the
     * two stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        var result = false
        if (other is w1.a_2.a_3 && other is FunctionAdapter) {
            result = block == other.getFunctionDelegate()
        }
        return result
    }

    override fun hashCode(): Int {
        return block.hashCode()
    }
}
