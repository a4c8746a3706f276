/*
 * Forwards a sticker pack to ActivityUtils.addStickerPackToWhatsApp, run through
 * ActivityUtils.runOnActivity on the given activity, with the calling fragment as the receiver.
 */
package stickers.lol.async

import androidx.fragment.app.x_2
import stickers.lol.data.StickerPack
import stickers.lol.frg.NewPacksFragment
import utils.ActivityUtils

suspend fun NewPacksFragment.AddStickerPackToWhatsAppCoroutine(activity: x_2, packDetails: StickerPack?) {
    ActivityUtils.runOnActivity(activity, Runnable {
        ActivityUtils.addStickerPackToWhatsApp(this, packDetails)
    })
}
