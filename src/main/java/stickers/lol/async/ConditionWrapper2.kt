package stickers.lol.async

import androidx.navigation.ui.AppBarConfiguration
import kotlin.jvm.internal.FunctionAdapter

/**
 * Every kind branch does the same thing, so kind has no effect on onNavigateUp, hashCode or equals.
 */
class ConditionWrapper2(private val function: () -> Boolean, private val kind: Int) : AppBarConfiguration.OnNavigateUpListener, FunctionAdapter {
    override fun onNavigateUp(): Boolean {
        return when (kind) {

            0 -> {
                function()
            }

            1 -> {
                function()
            }

            else -> {
                function()
            }
        }
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }


    override fun hashCode(): Int {
        return when (kind) {

            0 -> {
                function.hashCode()
            }

            1 -> {
                function.hashCode()
            }

            else -> {
                function.hashCode()
            }
        }
    }

    /**
     * This matches any object of both interfaces whose getFunctionDelegate() returns the same
     * function, whatever its kind, which agrees with hashCode using the function's hash.
     */
    override fun equals(other: Any?): Boolean {
        return when (kind) {
            0 -> {
                other is AppBarConfiguration.OnNavigateUpListener &&
                        other is FunctionAdapter &&
                        function == other.getFunctionDelegate()
            }

            1 -> {
                other is AppBarConfiguration.OnNavigateUpListener &&
                        other is FunctionAdapter &&
                        function == other.getFunctionDelegate()
            }

            else -> {
                other is AppBarConfiguration.OnNavigateUpListener &&
                        other is FunctionAdapter &&
                        function == other.getFunctionDelegate()
            }
        }
    }
}
