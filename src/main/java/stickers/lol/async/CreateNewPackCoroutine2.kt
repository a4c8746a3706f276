/*
 * Names a new pack from how many packs the user already has and inserts it through the DAO. It
 * then switches to the main thread and opens the pack editor, passing the new pack together with
 * the chooser fragment's action, sticker, sticker uri and uri array.
 */
package stickers.lol.async

import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import stickers.lol.R
import stickers.lol.data.StickerPack
import stickers.lol.frg.ChoosePackFragment

suspend fun createNewPackCoroutine2(frag: ChoosePackFragment, pack: StickerPack) {
    // number the default name after the existing packs
    val packs = frag.database.stickerDao().getMyPacks().first()
    // When there are no packs the name is left unchanged. With 2 existing packs, for example, the
    // string is formatted with 3.
    if (packs.isNotEmpty()) {
        pack.name = frag.getString(R.string.default_pack_name, packs.size + 1)
    }
    // write and navigate to the new pack
    frag.database.stickerDao().insertPack(pack)
    // Navigation has to run on the main thread, whichever dispatcher inserted the pack.
    withContext(Dispatchers.Main) {
        frag.findNavController().navigate(
            R.id.action_choosePackFragment_to_editStickerPackFragment,
            AddStickerToPackFragmentArgs(
                frag.getArgs().action, pack, frag.getArgs().sticker, frag.getArgs().stickerUri, frag.getArgs().stickersUris
            ).toBundle()
        )
    }
}
