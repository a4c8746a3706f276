/*
 * Adapts a no-argument Boolean lambda to BooleanCondition. Two wrappers are equal, and hash alike,
 * exactly when they hold the same function object.
 */
package stickers.lol.async

import kotlin.jvm.internal.FunctionAdapter

class BooleanFunctionWrapper constructor(protected val function: Function0<Boolean>) : BooleanCondition, FunctionAdapter {
  override fun evaluate(): Boolean = function()

  override fun equals(other: Any?): Boolean {
    // This compares against the other side's delegate, so any BooleanCondition that is also a
    // FunctionAdapter over the same lambda matches.
    return other is BooleanCondition && other is FunctionAdapter && function == other.functionDelegate
  }

  override val functionDelegate: Function<*> get() = function

  override fun hashCode(): Int {
    return function.hashCode()
  }
}
