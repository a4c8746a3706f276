/*
 * Launches the stored intent through fragment.pickerLauncher only when fragment.a is at least 7;
 * below that, invoke does nothing.
 */
package stickers.lol.async

import android.content.ActivityNotFoundException
import android.content.Intent

import androidx.navigation.fragment.findNavController

import extensions.showLongToast
import stickers.lol.R
import stickers.lol.frg.AddStickerToPackFragment

class AddStickerPackToWhatsAppCoroutine(private val fragment: AddStickerToPackFragment, private val intent: Intent) {

    suspend operator fun invoke() {
        if (fragment.a >= 7) {
            try {
                fragment.pickerLauncher.a(intent)
            } catch (e: ActivityNotFoundException) {
                // The toast and the navigation sit in separate try blocks, so a failing toast
                // still lets q() run, and neither failure escapes invoke.
                try {
                    fragment.n()?.showLongToast(R.string.alert_no_whatsapp)
                } catch (ignored: Exception) {
                }
                try {
                    fragment.findNavController().q()
                } catch (ignored: Exception) {
                }
            }
        }
    }
}
