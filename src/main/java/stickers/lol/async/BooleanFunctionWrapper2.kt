/*
 * Lets a no-argument function returning Boolean? act as AppBarConfiguration's navigate-up
 * listener; onNavigateUp simply calls that function.
 */
package stickers.lol.async

import androidx.navigation.ui.AppBarConfiguration

import kotlin.jvm.internal.FunctionAdapter

// Adapts a Kotlin function to the condition interface; equality follows the wrapped function
internal class BooleanFunctionWrapper2(
    @JvmField val function: Function0<Boolean?>,
) : AppBarConfiguration.OnNavigateUpListener, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> {
        return this.function
    }

    override fun onNavigateUp(): Boolean {
        // If the function returns null, the cast to Boolean throws.
        return this.function.invoke() as Boolean
    }

    override fun equals(other: Any?): Boolean {
        // Another object is equal only if it is both a listener and a FunctionAdapter wrapping an
        // equal function. hashCode also uses that function, so the two stay consistent.
        if (
            other !is AppBarConfiguration.OnNavigateUpListener ||
            other !is FunctionAdapter
        ) {
            return false
        }
        val functionDelegate = other.getFunctionDelegate()
        return this.function == functionDelegate
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
