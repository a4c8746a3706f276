/*
 * Handles a fragment result bundle: a false or missing "camera_result_key" flag shows a 3.5-second
 * download error toast, and true calls PackDetailsFragment.launchWhatsAppAdd.
 */
package stickers.lol.async

import android.os.Bundle
import stickers.lol.R
import stickers.lol.frg.PackDetailsFragment

class PackDetailsResultCallback(private val fragment: PackDetailsFragment) : (String, Bundle) -> Unit {
    override fun invoke(key: String, bundle: Bundle) {
        val result = bundle.getBoolean("camera_result_key")
        if (!result) {
            fragment.showToast(R.string.error_downloading_pack, 3500L)
            return
        }

        PackDetailsFragment.launchWhatsAppAdd(fragment)
    }
}
