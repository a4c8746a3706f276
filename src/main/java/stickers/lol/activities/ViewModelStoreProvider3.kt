/*
 * Supplies the activity's ViewModelStore as a function object, reading it again on each call.
 */
package stickers.lol.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

private class ViewModelStoreProvider3(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
