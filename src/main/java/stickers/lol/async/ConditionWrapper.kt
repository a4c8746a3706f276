/*
 * Adapts a Boolean-returning lambda to the navigate-up listener: onNavigateUp returns whatever the
 * lambda returns, and equality and hashing go by the wrapped function.
 */
package stickers.lol.async

import androidx.navigation.ui.AppBarConfiguration

import kotlin.jvm.internal.FunctionAdapter

class ConditionWrapper(
    private val function: () -> Boolean,
    private val type: Int
) : AppBarConfiguration.OnNavigateUpListener, FunctionAdapter {
    override fun onNavigateUp(): Boolean {
        return function.invoke()
    }

    /**
     * Any object that is both listener and FunctionAdapter counts as equal when its delegate
     * equals this function.
     */
    override fun equals(other: Any?): Boolean {
        if (other is AppBarConfiguration.OnNavigateUpListener && other is FunctionAdapter) {
            return function == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun getFunctionDelegate(): Function<*> = function
}
