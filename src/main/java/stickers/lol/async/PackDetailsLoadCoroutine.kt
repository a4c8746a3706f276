/*
 * Starts the pack details load. If the fragment's WhatsApp check passes, ReadLocalPackDataJob runs
 * in the lifecycle scope. Otherwise, and only while the fragment has an activity, pack validation
 * is launched with the list view model's token.
 */
package stickers.lol.async

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import stickers.lol.frg.PackDetailsFragment

class PackDetailsLoadCoroutine(private val fragment: PackDetailsFragment) {

    suspend fun load() {
        if (PackDetailsFragment.checkWhatsAppInstalled(fragment)) {
            fragment.lifecycleScope.launch(block = ReadLocalPackDataJob(fragment, null))
        } else {
            if (fragment.activity != null) {
                val li = fragment.listViewModel.value
                PackDetailsFragment.launchPackValidation(fragment, li.token)
            }
        }
    }


}
