package stickers.lol.async

import app.sticker.PackExporter
import kotlinx.coroutines.CoroutineScope
import stickers.lol.frg.MyStickerDetailsFragment

class DeleteStickerCoroutine(
    private val fragment: MyStickerDetailsFragment,
) : suspend (CoroutineScope) -> Boolean {
    /**
     * Returns false on any exception, such as a null fileName or dao. A fragment without a context
     * still returns true.
     */
    override suspend fun invoke(scope: CoroutineScope): Boolean = runCatching {

        val context = fragment.context
        if (context != null) {
            val sticker = fragment.viewModel.sticker

            // Delete file
            PackExporter.deleteStickerFile(context, sticker.packId, sticker.fileName!!)

            val dao = fragment.database.stickerDao()

            // Remove it from the pack
            dao.deleteSticker(sticker)

            // Fetch the pack just to check if the pack is now empty
            val currentPack = dao.getStickerPackByIdentifier(sticker.packId)!!

            // If the pack is not empty, refresh it
            if (currentPack.stickersCount != 0L) {
                PackExporter.refreshPack(currentPack.identifier, context)
            }
            // Pack is now empty, delete everything.
            else {
                // The database row goes first, so the empty pack leaves the database even if
                // deleting its files then fails.
                dao.deleteStickerPack(currentPack)
                PackExporter.deletePackFiles(context, currentPack.identifier)
            }

        }

        true
    }.getOrDefault(false)
}
