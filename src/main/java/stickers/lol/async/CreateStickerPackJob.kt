package stickers.lol.async

import androidx.navigation.fragment.findNavController
import directions.MyStickerDetailsToPackAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import stickers.lol.R
import stickers.lol.data.StickerPack
import stickers.lol.frg.MyStickerDetailsFragment
import stickers.lol.util.Actions

suspend fun createStickerPackJob(fragment: MyStickerDetailsFragment, pack: StickerPack, actions: Actions) {
    withContext(Dispatchers.IO) {
        val dao = fragment.getDatabase().stickerPackDao()!!
        // Takes one snapshot of the packs flow rather than collecting updates.
        val packs = dao.getAllPacks().first()
        // With no packs yet, the pack keeps its own name; otherwise two existing packs make it
        // default pack 3.
        if (packs.isNotEmpty()) {
            val defaultName = fragment.getString(R.string.default_pack_name, packs.size + 1)
            pack.name = defaultName
        }
        fragment.getDatabase().stickerPackDao()!!.insert(pack)

        // Navigation needs the main thread and runs only after the insert has finished.
        withContext(Dispatchers.Main) {
            val action = MyStickerDetailsToPackAction(actions, pack, fragment.getViewModel().sticker, null, null)
            fragment.findNavController().navigate(action)
        }
    }
}
