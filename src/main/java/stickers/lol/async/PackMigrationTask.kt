/*
 * Exports one sticker pack through PackExporter with the fragment's context, on the calling
 * thread.
 */
package stickers.lol.async

import app.sticker.PackExporter
import stickers.lol.data.StickerPack
import stickers.lol.frg.MyPacksFragment

class PackMigrationTask(private val pack: StickerPack, private val fragment: MyPacksFragment) {

    fun run() {
        try {
            // Throws if the fragment is detached; the catch absorbs that too.
            val context = fragment.requireContext()
            PackExporter.export(context, pack)
        } catch (e: Exception) {
            // Errors are ignored
        }
    }
}
