package stickers.lol.maker.frg

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Observer that forwards every value to the wrapped function; equal to any other adapter of the same function
internal class LiveDataObserver(val function: (Any?) -> Unit)  : Observer<Any?>, FunctionAdapter {
  override fun getFunctionDelegate(): Function<*> = function

  override fun onChanged(value: Any?) {
    function(value)
  }

  override fun equals(other: Any?): Boolean =
    other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate

  /**
   * Must match equals: adapters of the same function are equal, so they must hash alike.
   */
  override fun hashCode(): Int = function.hashCode()
}
