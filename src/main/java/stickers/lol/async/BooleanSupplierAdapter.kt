/*
 * Wraps a Kotlin lambda as an AppBarConfiguration up-navigation listener whose onNavigateUp
 * returns the lambda's result. Equality and hash code follow the wrapped lambda, so two adapters
 * over the same lambda compare equal.
 */
package stickers.lol.async

import androidx.navigation.ui.AppBarConfiguration

import kotlin.jvm.internal.FunctionAdapter

class BooleanSupplierAdapter(private val block: () -> Boolean) :
    AppBarConfiguration.OnNavigateUpListener, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = block

    override fun onNavigateUp(): Boolean = block.invoke()

    override fun equals(other: Any?): Boolean =
        other is AppBarConfiguration.OnNavigateUpListener && other is FunctionAdapter && block == other.functionDelegate
    override fun hashCode(): Int = block.hashCode()
}
