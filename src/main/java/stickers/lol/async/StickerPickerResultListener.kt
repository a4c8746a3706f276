/*
 * Handles a fragment result for the sticker-picker screen. When the result's completion flag is
 * set, it builds an intent for this app's details page in the system settings and passes it to the
 * fragment's i0. Otherwise it does nothing.
 */
package stickers.lol.async

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import stickers.lol.frg.NewStickerPickerFragment

class StickerPickerResultListener(
    private val fragment: NewStickerPickerFragment
) : Function2<String, Bundle, Unit> {

        override operator fun invoke(requestKey: String, bundle: Bundle) {
            val isCompleted = bundle.getBoolean("camera_result_key")

            // An absent flag reads as false, so the listener returns without acting.
            if (!isCompleted) return

            // The package URI is built from the package name of the object that d0 returns.
            // FLAG_ACTIVITY_NEW_TASK lets the settings screen start as its own task.
            val intent: Intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", fragment.d0().packageName, null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            fragment.i0(intent)
        }


}
