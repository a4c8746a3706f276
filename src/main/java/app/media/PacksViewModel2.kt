package app.media

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Holds the repository the packs pages are read from (PacksPagingFragment). */
class PacksViewModel2(val repository: StickersRepository) : ViewModel()

class PacksViewModelFactory2(private val repository: StickersRepository) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = PacksViewModel2(repository) as T
}
