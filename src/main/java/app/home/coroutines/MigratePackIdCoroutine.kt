/*
 * Returns the Boolean that PackExporter.packExists gives for this pack's identifier, checked with
 * the application context.
 */
package app.home.coroutines

import app.sticker.PackExporter
import stickers.lol.activities.HomeActivity
import stickers.lol.data.StickerPack

class MigratePackIdCoroutine(
    private val pack: StickerPack,
    private val activity: HomeActivity
) {
    suspend fun invoke(): Boolean {
        return PackExporter.packExists(activity.applicationContext, pack.identifier)
    }
}
