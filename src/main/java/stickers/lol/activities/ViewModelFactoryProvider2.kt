/*
 * Supplies the activity's default ViewModelProvider.Factory as a function object, reading it again
 * on each call.
 */
package stickers.lol.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

private class ViewModelFactoryProvider2(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
