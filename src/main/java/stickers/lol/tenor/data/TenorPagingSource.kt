/*
 * Loads the unfiltered GIF feed from the Tenor API one cursor-keyed page at a time. Each load asks
 * the service for GIFs at a key, keeps the media formats of every result and returns them to
 * Paging. The cursor in the reply becomes the key for the next load.
 */
package stickers.lol.tenor.data

import androidx.paging.PagingSource
import androidx.paging.PagingState
import api.TenorApiService
import stickers.lol.data.TenorMediaContainer

class TenorPagingSource(
    private val apiService: TenorApiService
) : PagingSource<String, TenorMediaContainer>() {

    var prevKey = ""

    override suspend fun load(params: LoadParams<String>): LoadResult<String, TenorMediaContainer> {

        try {
            // The first load has no key, so it uses an empty string, the same value the repository
            // passes as initialKey.
            val key = params.key ?: ""
            val endpoint = apiService.getGifs(key)
            // A null response or null body throws here, and the catch below turns that into a
            // LoadResult.Error.
            val response = endpoint!!.body()!!
            val result = mutableListOf<TenorMediaContainer>()
            for (r in response.results) {
                result.add(r.mediaFormats)
            }
            // This local null hides the prevKey field, so pages only run forward and no earlier
            // page is ever requested.
            val prevKey = null
            // An empty page ends paging with a null next key. Any other page hands over the
            // reply's cursor, for example "abc" leads to a next load with key "abc".
            val nextKey = if (result.isEmpty())
                null
            else
                response.next

            result.size
            return LoadResult.Page(result, prevKey, nextKey)
        } catch (exception: Exception) {
            exception.printStackTrace()
            return LoadResult.Error(exception)
        }
    }

    override fun getRefreshKey(state: PagingState<String, TenorMediaContainer>): String? {
        // Only resolves a key when the closest page is missing one of its neighbours
        return state.anchorPosition?.let { anchorPosition ->
            when {
                // Because load always sets prevKey to null, this branch wins whenever a closest
                // page exists and returns that page's nextKey.
                state.closestPageToPosition(anchorPosition)?.prevKey == null ->
                    state.closestPageToPosition(anchorPosition)?.nextKey
                state.closestPageToPosition(anchorPosition)?.nextKey == null ->
                    state.closestPageToPosition(anchorPosition)?.prevKey
                else -> null
            }
        }
    }
}
