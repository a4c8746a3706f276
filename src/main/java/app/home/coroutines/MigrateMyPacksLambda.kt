/*
 * Exports one StickerPack through PackExporter.exportPack with the application context. An
 * Exception thrown by the export is caught and not rethrown.
 */
package app.home.coroutines

import app.sticker.PackExporter
import stickers.lol.activities.HomeActivity
import stickers.lol.data.StickerPack

class MigrateMyPacksLambda(
    val pack: StickerPack,
    private val activity: HomeActivity
) {
    suspend fun invoke() {
        try {
            PackExporter.exportPack(activity.applicationContext, pack)
        } catch (e: Exception) {
        }
    }
}
