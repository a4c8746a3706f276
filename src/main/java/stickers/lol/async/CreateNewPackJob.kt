/*
 * Inserts a sticker pack through the fragment's database DAO on the IO dispatcher; a null DAO
 * throws through the !! operator.
 */
package stickers.lol.async

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import stickers.lol.data.StickerPack
import stickers.lol.frg.FavStickersFragment

suspend fun createNewPackJob(fragment: FavStickersFragment, pack: StickerPack) {
    withContext(Dispatchers.IO) {
        fragment.getDatabase().stickerPackDao()!!.insert(pack)
    }
}
