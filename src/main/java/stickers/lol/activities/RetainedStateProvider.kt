/*
 * Supplies the activity's default ViewModel creation extras as a function object, reading them
 * again on each call.
 */
package stickers.lol.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

private class RetainedStateProvider(private val activity: ComponentActivity) : () -> CreationExtras {
    override fun invoke(): CreationExtras = activity.defaultViewModelCreationExtras
}
