/*
 * Hands the pack details fragment to WhiteListCheckAsyncTask inside ActivityUtils.runWithActivity
 * for the given activity.
 */
package stickers.lol.async

import androidx.fragment.app.FragmentActivity
import stickers.lol.frg.PackDetailsFragment
import utils.ActivityUtils

suspend fun AddStickerPackToWhatsAppCoroutine2(activity: FragmentActivity, frag: PackDetailsFragment) {
    ActivityUtils.runWithActivity(activity) {
        WhiteListCheckAsyncTask(frag)
    }
}
