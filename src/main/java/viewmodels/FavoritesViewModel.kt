package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Activity-scoped signal that the user's favourites changed; screens that toggle a favourite call
 * refresh (also named refreshFavorites and load) and the counter moves on.
 */
class FavoritesViewModel : ViewModel() {
    private val changes = MutableLiveData(0)
    val favoritesChanged: LiveData<Int> get() = changes

    fun refresh() {
        changes.postValue((changes.value ?: 0) + 1)
    }

    fun refreshFavorites() = refresh()

    fun load() = refresh()
}
