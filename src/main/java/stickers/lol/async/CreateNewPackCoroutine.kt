/*
 * Adds a new sticker pack that holds a copy of the fragment's sticker, then exports the pack. It
 * returns true only if every step finishes, and false on any Throwable.
 */
package stickers.lol.async

import app.sticker.PackExporter
import kotlinx.coroutines.flow.first
import stickers.lol.R
import stickers.lol.data.Sticker
import stickers.lol.data.StickerPack
import java.util.Date

suspend inline fun createNewPackCoroutine(fragment: stickers.lol.frg.StickerDetailsFragment, pack: StickerPack, context: android.content.Context): Boolean {
    return try {
        val packs = fragment.database.stickerDao()!!.getAllPacks().first()
        // With no packs, the pack keeps its own name; with 3 packs, the default name is formatted
        // with 4.
        if (packs.isNotEmpty()) {
            val defaultName = fragment.getString(R.string.default_pack_name, packs.size + 1)
            pack.name = defaultName
        }

        fragment.database.stickerDao()!!.insertPack(pack)

        // A copy is handed on, so the navigation argument object is not passed to
        // copyStickerToPack.
        val imageToSave = fragment.args.sticker.copy()
        val newlyCreatedImage: Sticker = PackExporter.copyStickerToPack(imageToSave, pack, context)
        newlyCreatedImage.lastUpdateDate = Date()
        fragment.database.stickerDao()!!.insertSticker(newlyCreatedImage)

        PackExporter.exportPack(context, pack)
        true
    } catch (e: Throwable) {
        false
    }
}
