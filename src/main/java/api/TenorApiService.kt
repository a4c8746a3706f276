package api

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import stickers.lol.tenor.data.TenorCategoriesResponse
import stickers.lol.tenor.data.TenorGifsResponse

/**
 * Tenor v2 (base https://tenor.googleapis.com/): featured and searched GIFs, paged by the `next`
 * position of the previous page, and the category tags. The key and client key come from the
 * app's catalogue (packsList) and are set on the companion as tenorApiKey (also read as apiKey)
 * and clientKey.
 */
interface TenorApiService {
    @GET("v2/featured")
    suspend fun getGifs(
        @Query("pos") pos: String,
        @Query("key") key: String = tenorApiKey,
        @Query("client_key") client: String = clientKey,
    ): Response<TenorGifsResponse>

    @GET("v2/search")
    suspend fun searchGifs(
        @Query("q") q: String,
        @Query("pos") pos: String,
        @Query("key") key: String = tenorApiKey,
        @Query("client_key") client: String = clientKey,
    ): Response<TenorGifsResponse>

    @GET("v2/categories")
    fun getCategories(
        @Query("type") type: String,
        @Query("contentfilter") contentFilter: String,
        @Query("locale") locale: String,
        @Query("country") country: String,
        @Query("key") key: String,
        @Query("client_key") client: String,
    ): Call<TenorCategoriesResponse>

    companion object {
        var tenorApiKey: String = ""
        var apiKey: String
            get() = tenorApiKey
            set(value) {
                tenorApiKey = value
            }
        var clientKey: String = ""
    }
}
