/*
 * Hands the sticker's file name and its pack's identifier to PackExporter.migrateStickerFile, then
 * always returns true.
 */
package stickers.lol.async

import stickers.lol.data.Sticker
import stickers.lol.data.StickerPack
import stickers.lol.frg.MyPacksFragment
import app.sticker.PackExporter

internal fun MyPacksFragment.migrateMyPacksSaveSticker(stickerPack: StickerPack, sticker: Sticker): Boolean {
    // Throws if the fragment is detached or the sticker's fileName is null.
    PackExporter.migrateStickerFile(
        this.requireContext(),
        stickerPack.identifier,
        sticker.fileName!!
    )
    return true
}
