/*
 * Turns the API service into LiveData streams of paged GIF media, one for the general feed and one
 * for a search term. Each call builds a new Pager with 20-item pages and an empty starting key, so
 * every call gets its own stream.
 */
package stickers.lol.tenor.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import stickers.lol.data.TenorMediaContainer
import api.TenorApiService

class TenorRepository(private val retrofitService: TenorApiService) {

    fun getGifs(): LiveData<PagingData<TenorMediaContainer>> = Pager(
        config = PagingConfig(pageSize = 20),
        initialKey = "",
        pagingSourceFactory = { TenorPagingSource(retrofitService) }
    ).flow.asLiveData()

    /**
     * The factory lambda captures searchTerm, so every paging source this pager creates, including
     * those made after an invalidation, queries the same term.
     */
    fun searchGifs(searchTerm : String): LiveData<PagingData<TenorMediaContainer>> = Pager(
        config = PagingConfig(pageSize = 20),
        initialKey = "",
        pagingSourceFactory = { TenorSearchPagingSource(retrofitService, searchTerm) }
    ).flow.asLiveData()


}
