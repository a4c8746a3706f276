/*
 * Adapts a lambda that returns a Boolean into AppBarConfiguration's navigate-up listener. It
 * exposes the lambda as the function delegate, so equality and hashing follow the wrapped block.
 */
package stickers.lol.async

import androidx.navigation.ui.AppBarConfiguration

import kotlin.jvm.internal.FunctionAdapter

class BooleanFunctionAdapter(block: () -> Boolean) : AppBarConfiguration.OnNavigateUpListener, FunctionAdapter {
    val block: () -> Boolean = block

    override fun getFunctionDelegate(): Function<*> = block

    override fun onNavigateUp(): Boolean {
        return block.invoke()
    }

    override fun equals(other: Any?): Boolean {
        var result = false
        // Two adapters are equal only when the other object is also a listener and a
        // FunctionAdapter whose delegate equals this block.
        if (other is AppBarConfiguration.OnNavigateUpListener && other is FunctionAdapter) {
            result = block == other.getFunctionDelegate()
        }
        return result
    }

    override fun hashCode(): Int {
        return block.hashCode()
    }
}
