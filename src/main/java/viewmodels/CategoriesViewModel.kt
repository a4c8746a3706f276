package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import stickers.lol.data.PackList
import stickers.lol.data.StickerPack
import stickers.lol.database.StickerPackDao

/** The catalogue's categories as stored by PacksListCoroutine. */
class CategoriesViewModel(dao: StickerPackDao) : ViewModel() {
    val packs: LiveData<List<PackList>> = dao.getPackLists().asLiveData()
    /** The older HomeFragment's names: the categories, and the stored packs it lists. */
    val categories: LiveData<List<PackList>> get() = packs
    val categoriesCount: LiveData<List<StickerPack>> = dao.getAllPacks().asLiveData()
}

class CategoriesViewModelFactory(private val dao: StickerPackDao) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = CategoriesViewModel(dao) as T
}
