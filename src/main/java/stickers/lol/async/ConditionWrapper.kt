package stickers.lol.async

import kotlin.jvm.internal.FunctionAdapter

class ConditionWrapper(
    private val function: () -> Boolean,
    private val type: Int
) : w1.a_2.a_3, FunctionAdapter {
    override fun b(): Boolean {
        return function.invoke()
    }

    /**
     * Two wrappers around the same function compare equal, and hashCode matches that rule.
     */
    override fun equals(other: Any?): Boolean {
        if (other is w1.a_2.a_3 && other is FunctionAdapter) {
            return function == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun getFunctionDelegate(): Function<*> = function
}
