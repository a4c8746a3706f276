package stickers.lol.async

import kotlin.jvm.internal.FunctionAdapter

// Adapts a Boolean-returning function to w1.a_2.a_3.
class PredicateWrapper(val predicate: () -> Boolean, val kind: Int) : w1.a_2.a_3, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = predicate

    override fun b(): Boolean = predicate()

    /**
     * Equal to any w1.a_2.a_3 adapter wrapping the same function; kind is ignored, as in hashCode.
     */
    override fun equals(other: Any?): Boolean =
        other is w1.a_2.a_3 && other is FunctionAdapter && predicate == other.getFunctionDelegate()

    override fun hashCode(): Int = predicate.hashCode()
}
