/*
 * Declares the backend's JSON POST endpoints and builds the Retrofit client that calls them. Each
 * call is a suspend function that returns the raw Response with a nullable body, so callers must
 * check both the status and the body themselves. The client sends each request through the
 * logging, user-agent and token interceptors in that order, and Gson maps request and response
 * bodies to the data models.
 */
package stickers.lol.net

import android.content.Context
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import stickers.lol.data.DataModel
import stickers.lol.data.EmotionStickersDataModel
import stickers.lol.data.EmotionsDataModel
import stickers.lol.data.EmotionsRequestDataModel
import stickers.lol.data.GetPacksOfCatDataModel
import stickers.lol.data.PacksListDataModel
import stickers.lol.data.SearchDataModel
import stickers.lol.data.StickersDataModel
import java.util.concurrent.TimeUnit

interface StickersApiService {

    @Headers("Accept: application/json", "Content-Type: application/json; charset=UTF-8")
    @POST("EmotionStickers")
    suspend fun emotionStickers(@Body data: EmotionStickersDataModel): Response<StickersDataModel?>

    @Headers("Accept: application/json", "Content-Type: application/json; charset=UTF-8")
    @POST("Emotions")
    suspend fun emotions(@Body data: EmotionsRequestDataModel): Response<EmotionsDataModel?>

    @Headers("Accept: application/json", "Content-Type: application/json; charset=UTF-8")
    @POST("PacksOfCat")
    suspend fun getPacksOfCat(@Body data: GetPacksOfCatDataModel): Response<DataModel?>

    @Headers("Accept: application/json", "Content-Type: application/json; charset=UTF-8")
    @POST("PagingPacksOfCat")
    suspend fun getPagingPacksOfCat(@Body data: GetPacksOfCatDataModel): Response<DataModel?>

    @Headers("Accept: application/json", "Content-Type: application/json; charset=UTF-8")
    @POST("Search")
    suspend fun search(@Body data: SearchDataModel): Response<DataModel?>

    /**
     * Takes the same request model as emotions.
     */
    @Headers("Accept: application/json", "Content-Type: application/json; charset=UTF-8")
    @POST("packsList")
    suspend fun packsList(@Body data: EmotionsRequestDataModel): Response<PacksListDataModel?>

    @Headers("Accept: application/json", "Content-Type: application/json; charset=UTF-8")
    @POST("PackInfo")
    suspend fun packInfo(@Body data: PackInfoRequest): Response<PackInfoResult?>

    companion object {
        fun create(
            lang: String, context: Context
        ): StickersApiService {
            // OkHttp runs interceptors in the order they are added, so the token lookup runs last,
            // closest to the network, and the logger sits outside both header-adding steps. The
            // same language string is passed as both simLang and lang. Reads time out after 60
            // seconds, while connect and write keep OkHttp's defaults.
            return Retrofit.Builder().baseUrl(backendUrl("https://api.packs.example/")).client(
                OkHttpClient.Builder()
                    .addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BASIC })
                    .addInterceptor(
                        UserAgentInterceptor(simLang = lang, lang = lang, context = context)
                    )
                    .addInterceptor(TokenInterceptor())
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build()
            ).addConverterFactory(
                GsonConverterFactory.create()
            ).build().create(StickersApiService::class.java)
        }
    }
}
