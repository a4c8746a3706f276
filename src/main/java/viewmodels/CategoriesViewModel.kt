package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import stickers.lol.data.PackList
import stickers.lol.database.StickerPackDao

/** The catalogue's categories as stored by PacksListCoroutine. */
class CategoriesViewModel(dao: StickerPackDao) : ViewModel() {
    val packs: LiveData<List<PackList>> = dao.getPackLists().asLiveData()
}

class CategoriesViewModelFactory(private val dao: StickerPackDao) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = CategoriesViewModel(dao) as T
}
