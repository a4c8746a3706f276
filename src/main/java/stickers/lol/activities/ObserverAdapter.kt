/*
 * Adapts a WorkInfoObserver to a LiveData Observer and drops null WorkInfo values. Equality and
 * hashing go by the wrapped function, so any Observer that is also a FunctionAdapter around an
 * equal function counts as the same observer.
 */
package stickers.lol.activities

import androidx.lifecycle.Observer
import androidx.work.WorkInfo
import kotlin.jvm.internal.FunctionAdapter

class ObserverAdapter(private val function: WorkInfoObserver) : Observer<WorkInfo?>, FunctionAdapter {
    override fun getFunctionDelegate() = function

    override fun onChanged(value: WorkInfo?) {
        if (value != null) function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        val thisObserver = other as? Observer<*>
        val thisFunction = other as? FunctionAdapter
        return thisObserver != null &&
                thisFunction != null &&
                function == thisFunction.getFunctionDelegate()
    }

    override fun hashCode(): Int = function.hashCode()
}
