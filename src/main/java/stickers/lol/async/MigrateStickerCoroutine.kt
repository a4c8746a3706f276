/*
 * Migrates one sticker's file for its pack through PackExporter and returns true whenever it
 * returns at all. It throws on a null file name or a detached fragment.
 */
package stickers.lol.async

import stickers.lol.data.Sticker
import stickers.lol.data.StickerPack
import stickers.lol.frg.MyPacksFragment
import app.sticker.PackExporter

fun migrateStickerCoroutine(pack: StickerPack, sticker: Sticker, fragment: MyPacksFragment): Boolean {
    val identifier = pack.identifier
    val fileName = sticker.fileName
    val context = fragment.requireContext()
    PackExporter.migrateStickerFile(context, identifier, fileName!!)
    return true
}
