/*
 * Copies one sticker's file for the pack named by pack.identifier through
 * PackExporter.copyStickerFile. fileName must be non-null or the !! throws. invoke returns true
 * whenever the copy call returns, so failures show only as exceptions.
 */
package app.home.coroutines

import app.sticker.PackExporter
import stickers.lol.activities.HomeActivity
import stickers.lol.data.Sticker
import stickers.lol.data.StickerPack

class MigrateStickerCoroutine(
    private val pack: StickerPack,
    private val sticker: Sticker,
    private val activity: HomeActivity
) {
    suspend fun invoke(): Boolean {
        PackExporter.copyStickerFile(
            activity.applicationContext,
            pack.identifier,
            sticker.fileName!!
        )
        return true
    }
}
