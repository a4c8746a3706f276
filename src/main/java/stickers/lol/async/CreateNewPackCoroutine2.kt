package stickers.lol.async

import directions.ActionChoosePackToNewPack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import stickers.lol.R
import stickers.lol.data.StickerPack
import stickers.lol.frg.ChoosePackFragment

suspend fun createNewPackCoroutine2(frag: ChoosePackFragment, pack: StickerPack) {
    // number the default name after the existing packs
    val packs = frag.database().packDao()!!.allPacks().first()
    // With no packs, the name already on pack stays. With 3 packs it becomes the default name
    // numbered 4.
    if (packs.isNotEmpty()) {
        pack.name = frag.getString(R.string.default_pack_name, packs.size + 1)
    }
    // write and navigate to the new pack
    frag.database().packDao()!!.insert(pack)
    // Navigation runs on the main dispatcher, and only after the insert above has returned.
    withContext(Dispatchers.Main) {
        c1.b_2.r(frag).o(
            ActionChoosePackToNewPack(
                frag.args.action, pack, frag.args.sticker, frag.args.stickerUri, frag.args.stickersUris
            )
        )
    }
}
