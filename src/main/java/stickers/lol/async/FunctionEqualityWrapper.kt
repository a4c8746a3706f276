package stickers.lol.async

import kotlin.jvm.internal.FunctionAdapter

/**
 * Adapts [function] to [w1.a_2.a_3]. Two adapters are equal when the functions they wrap are equal,
 * and [hashCode] is delegated to the wrapped function.
 */
public class FunctionEqualityWrapper(private val function: () -> Boolean) : w1.a_2.a_3, FunctionAdapter {
    /**
     * Exposes the wrapped function so equals can compare delegates across adapters.
     */
    override fun getFunctionDelegate(): Function<*> = function
    override fun b(): Boolean = function()
    /**
     * Any FunctionAdapter of this interface wrapping the same function counts as equal, which
     * matches hashCode.
     */
    override fun equals(other: Any?): Boolean =
        other is w1.a_2.a_3 &&
                other is FunctionAdapter &&
                function == other.getFunctionDelegate()
    override fun hashCode(): Int = function.hashCode()
}
