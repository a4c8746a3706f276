/*
 * Defers adding a sticker pack to WhatsApp: calling the object runs the fragment's
 * addPackToWhatsApp for the stored pack, wrapped in ActivityHelper.withActivity with the stored
 * activity.
 */
package stickers.lol.async

import androidx.fragment.app.x_2
import stickers.lol.data.StickerPack
import stickers.lol.frg.PacksFragment
import stickers.lol.helpers.ActivityHelper

class AddPackToWhatsAppContinuation(
    private val activity: x_2,
    private val pack: StickerPack,
    private val fragment: PacksFragment
){

    operator fun invoke() {
        ActivityHelper.withActivity(activity) { fragment.addPackToWhatsApp(pack) }
    }

}
