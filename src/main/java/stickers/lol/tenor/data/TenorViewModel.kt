/*
 * Gives the UI paged GIF streams, either the general feed or a search, each fetched from the
 * repository and cached for the lifetime of this view model.
 */
package stickers.lol.tenor.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import stickers.lol.data.TenorMediaContainer

class TenorViewModel(private val mainRepository: TenorRepository) : ViewModel() {

    val errorMessage = MutableLiveData<String>()

    fun getGifList(): LiveData<PagingData<TenorMediaContainer>> {

        // cachedIn keeps loaded pages in viewModelScope so a new observer can reuse them, but each
        // call still builds a separate pager and cache.
        return mainRepository.getGifs().cachedIn(viewModelScope)
    }

    fun searchGif(searchTerm : String): LiveData<PagingData<TenorMediaContainer>> {

        return mainRepository.searchGifs(searchTerm).cachedIn(viewModelScope)
    }
}
