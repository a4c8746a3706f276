package stickers.lol.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import stickers.lol.database.StickerPackDao
import kotlinx.coroutines.flow.Flow

/**
 * A simple View model with liveData
 * It survives configuration changes like Screen rotation
 * Also flows are default and cold and do not 'store the latest value' like livedata (retain result)
 */

class PacksViewModel2(list: String, stkDao: StickerPackDao) : ViewModel() {
    // flows are cold and do not store any latest value changes
    val packs: LiveData<List<StickerPack>> = stkDao.getPacksByList(list).asLiveData()
    /**
     * Unlike packs, each collector of this Flow runs its own query and retains no value.
     */
    val packs2: Flow<List<StickerPack>> = stkDao.getPacksByList(list)

}
