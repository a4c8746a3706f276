package stickers.lol.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import stickers.lol.database.StickerPackDao

/**
 * A simple View model with liveData
 * It survives configuration changes like Screen rotation
 * Also flows are default and cold and do not 'store the latest value' like livedata (retain result)
 */

class PacksViewModel(stkDao: StickerPackDao) : ViewModel() {
    // flows are cold and do not store any latest value changes

    val myPacks: LiveData<List<StickerPack>> = stkDao.getMyPacks().asLiveData()
    /**
     * asLiveData starts collecting when observed, stops shortly after the last observer leaves,
     * and keeps the latest value.
     */
    val favPacks: LiveData<List<StickerPack>> = stkDao.getFavoritePacks().asLiveData()
    val favPacksCount: LiveData<Int?> = stkDao.getFavoritePacksCount().asLiveData()

}
