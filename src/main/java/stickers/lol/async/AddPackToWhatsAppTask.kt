/*
 * Launches the add-pack intent for this pack's identifier inside ActivityUtils.runWithActivity.
 * The fragment supplies the context and also acts as the launcher.
 */
package stickers.lol.async

import androidx.fragment.app.FragmentActivity
import stickers.lol.data.StickerPack
import stickers.lol.frg.FavPacksFragment
import util.ActivityUtils

class AddPackToWhatsAppTask(private val activity: FragmentActivity, private val fragment: FavPacksFragment, private val pack: StickerPack) {

    fun run() {

        ActivityUtils.runWithActivity(activity) {
            AddPackIntent.launch(
                pack.identifier,
                fragment.requireContext(),
                fragment
            )
        }

    }

}
