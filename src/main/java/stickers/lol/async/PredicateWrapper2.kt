/*
 * Adapts a Boolean-returning function into AppBarConfiguration's navigate-up listener, so
 * navigating up returns whatever the function yields. Exposing the function through
 * FunctionAdapter lets equality and hashing follow the wrapped function.
 */
package stickers.lol.async

import androidx.navigation.ui.AppBarConfiguration
import kotlin.jvm.internal.FunctionAdapter

class PredicateWrapper2(private val function: () -> Boolean) :
    AppBarConfiguration.OnNavigateUpListener, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onNavigateUp(): Boolean {
        return function()
    }

    // Equal to any other navigate-up adapter that wraps the same function
    override fun equals(other: Any?): Boolean {
        return other is AppBarConfiguration.OnNavigateUpListener && other is FunctionAdapter &&
            function == other.functionDelegate
    }

    /**
     * Matches equals, which compares only the wrapped function.
     */
    override fun hashCode(): Int {
        return function.hashCode()
    }
}
