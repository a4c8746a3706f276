package stickers.lol.async

import androidx.navigation.ui.AppBarConfiguration

import kotlin.jvm.internal.FunctionAdapter

/**
 * Adapts [function] to [AppBarConfiguration.OnNavigateUpListener]. Two adapters are equal when the functions they wrap are equal,
 * and [hashCode] is delegated to the wrapped function.
 */
public class FunctionEqualityWrapper(private val function: () -> Boolean) : AppBarConfiguration.OnNavigateUpListener, FunctionAdapter {
    /**
     * Exposes the wrapped function so equals can compare delegates across adapters.
     */
    override fun getFunctionDelegate(): Function<*> = function
    override fun onNavigateUp(): Boolean = function()
    /**
     * Any FunctionAdapter of this interface wrapping the same function counts as equal, which
     * matches hashCode.
     */
    override fun equals(other: Any?): Boolean =
        other is AppBarConfiguration.OnNavigateUpListener &&
                other is FunctionAdapter &&
                function == other.getFunctionDelegate()
    override fun hashCode(): Int = function.hashCode()
}
