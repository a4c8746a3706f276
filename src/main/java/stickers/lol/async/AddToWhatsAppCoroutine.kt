/*
 * Passes the pack to the search fragment's openWAWith inside a block that
 * ActivityUtils.runOnActivity runs for the activity.
 */
package stickers.lol.async

import androidx.fragment.app.FragmentActivity
import utils.ActivityUtils
import stickers.lol.data.StickerPack
import stickers.lol.frg.SearchFragment

suspend fun addToWhatsAppCoroutine(activity: FragmentActivity, fragment: SearchFragment, pack: StickerPack) {
    ActivityUtils.runOnActivity(activity) {
        fragment.openWAWith(pack)
    }
}
