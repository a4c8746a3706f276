package stickers.lol.async

import androidx.navigation.ui.AppBarConfiguration

import kotlin.jvm.internal.FunctionAdapter

// Adapts a Boolean-returning function to AppBarConfiguration.OnNavigateUpListener.
class PredicateWrapper(val predicate: () -> Boolean, val kind: Int) : AppBarConfiguration.OnNavigateUpListener, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = predicate

    override fun onNavigateUp(): Boolean = predicate()

    /**
     * Equal to any AppBarConfiguration.OnNavigateUpListener adapter wrapping the same function;
     * kind is ignored, as in hashCode.
     */
    override fun equals(other: Any?): Boolean =
        other is AppBarConfiguration.OnNavigateUpListener && other is FunctionAdapter && predicate == other.getFunctionDelegate()

    override fun hashCode(): Int = predicate.hashCode()
}
