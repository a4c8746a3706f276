/*
 * A LiveData Observer that forwards each value to a ResultCallback. It equals any Observer that is
 * also a FunctionAdapter wrapping the same function, and it shares that function's hash code.
 */
package stickers.lol.async

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(
    private val function: ResultCallback
) : Observer<Any>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function
    override fun onChanged(t: Any) {
        function.invoke(t)
    }

    override fun equals(other: Any?): Boolean {
        var equal = false
        if (other is Observer<*> && other is FunctionAdapter) {
            equal = function == other.functionDelegate
        }
        return equal
    }

    override fun hashCode(): Int = function.hashCode()
}
