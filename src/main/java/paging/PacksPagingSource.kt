package paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.media.StickersRepository
import stickers.lol.data.RemoteStickerPack

/**
 * Packs of one category from PagingPacksOfCat; the key is the page number (0.0, 1.0, ...). An empty
 * page ends the list; an unsuccessful answer or a missing body is a load error.
 */
class PacksPagingSource(
    private val repository: StickersRepository,
    private val listId: String,
    private val token: String
) : PagingSource<Double, RemoteStickerPack>() {

    override suspend fun load(params: LoadParams<Double>): LoadResult<Double, RemoteStickerPack> {
        val page = params.key ?: 0.0
        return try {
            val response = repository.getPagingPacksOfCat(listId, token, page)
            if (!response.isSuccessful) throw Exception("Response code ${response.code()}: Message: ${response.message()}")
            val packs = response.body()?.packs ?: throw Exception("Null body")
            LoadResult.Page(packs, if (page == 0.0) null else page - 1, if (packs.isEmpty()) null else page + 1)
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Double, RemoteStickerPack>): Double? =
        state.anchorPosition?.let { state.closestPageToPosition(it)?.prevKey?.plus(1) }
}
