/*
 * Saves a new pack on the IO dispatcher, giving it a numbered default name when packs already
 * exist. It then switches to the main thread and navigates to the add-sticker screen with the pack
 * and the view model's sticker.
 */
package stickers.lol.async

import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import stickers.lol.R
import stickers.lol.data.StickerPack
import stickers.lol.frg.MyStickerDetailsFragment
import stickers.lol.util.Actions

suspend fun createStickerPackJob(fragment: MyStickerDetailsFragment, pack: StickerPack, actions: Actions) {
    withContext(Dispatchers.IO) {
        val dao = fragment.database.stickerDao()
        // first() takes only the flow's current list of packs rather than keeping the collection
        // open.
        val packs = dao.getMyPacks().first()
        if (packs.isNotEmpty()) {
            // With three existing packs, the name is formatted with 4; with none, the pack keeps
            // its own name.
            val defaultName = fragment.getString(R.string.default_pack_name, packs.size + 1)
            pack.name = defaultName
        }
        dao.insertPack(pack)

        // Navigation has to happen on the main thread, so the job leaves the IO dispatcher here.
        withContext(Dispatchers.Main) {
            val args = AddStickerToPackFragmentArgs(actions, pack, fragment.viewModel.sticker, null, null)
            fragment.findNavController().navigate(R.id.action_global_addStickerToPackFragment, args.toBundle())
        }
    }
}
