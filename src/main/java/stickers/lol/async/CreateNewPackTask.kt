/*
 * Saves a new pack and hands it back to the previous screen. The pack is inserted into the
 * database. Then, on the main thread, it is set as the "pack" result on the previous back-stack
 * entry and this dialog is dismissed.
 */
package stickers.lol.async

import androidx.navigation.fragment.NavHostFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import stickers.lol.R
import stickers.lol.data.StickerPack
import stickers.lol.frg.ChooseBottomPackFragment

class CreateNewPackTask(private val fragment: ChooseBottomPackFragment, private val pack: StickerPack) {

    suspend fun run() {
        val packCount = fragment.database.stickerDao().getMyPacks().first()
        if (packCount.isNotEmpty()) {
            // The default name is applied only when packs already exist, numbered one past the
            // count: with 2 existing packs the format gets 3.
            pack.name = fragment.getString(R.string.default_pack_name, packCount.size + 1)
        }
        fragment.database.stickerDao().insertPack(pack)
        withContext(Dispatchers.Main) {
            val navController = NavHostFragment.findNavController(fragment)
            navController.previousBackStackEntry?.savedStateHandle?.set("pack", pack)
            fragment.dismiss()
        }
    }
}
