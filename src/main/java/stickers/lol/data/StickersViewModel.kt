package stickers.lol.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.map
import stickers.lol.database.StickerPackDao

/**
 * Stickers of the database as live lists: the favourite ones (and their count) and, for packId,
 * the pack and its stickers. The lists follow the tables as they change.
 */
class StickersViewModel(stkDao: StickerPackDao, packId: String) : ViewModel() {
    val favStickers: LiveData<List<Sticker>> = stkDao.getFavStickers().asLiveData()
    val favStickersCount: LiveData<Int?> = stkDao.getFavStickersCount().asLiveData()
    val myStickers: LiveData<List<Sticker>> = stkDao.getMyStickers(packId).asLiveData()
    val pack: LiveData<StickerPack?> =
        stkDao.getAllPacks().map { packs -> packs.firstOrNull { it.identifier == packId } }.asLiveData()
}
