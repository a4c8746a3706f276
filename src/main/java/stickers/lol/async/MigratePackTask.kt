package stickers.lol.async

import app.sticker.PackExporter
import stickers.lol.data.StickerPack
import stickers.lol.frg.MyPacksFragment

class MigratePackTask(private val pack: StickerPack, private val fragment: MyPacksFragment) {

    /**
     * Migration is keyed by pack identifier alone: the pack's contents.json is written anew in the
     * current format. The fragment must be attached, since requireContext throws otherwise.
     */
    fun run() = PackExporter.refreshPack(pack.identifier, fragment.requireContext())

}
