/*
 * Builds a new OkHttp client with basic request logging and a Retrofit Tenor service on every
 * call. It then fetches the featured categories for the device's language and country, using the
 * service's api and client keys. The tag names are read, but nothing is returned to the caller and
 * no state is changed. Any error is printed and swallowed.
 */
package stickers.lol.async

import java.util.Locale
import stickers.lol.frg.TrendingFragment
import stickers.lol.tenor.data.TenorCategoriesResponse
import api.TenorApiService
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stickers.lol.net.backendUrl

/**
 * Attempts to load Tenor "featured" categories. Does not cache or store these.
 */
suspend fun loadTrendingCategories(frag: TrendingFragment) {
    val interceptor = HttpLoggingInterceptor()
    // At BASIC level the logger writes the request line and the response code and size, but no
    // headers or bodies.
    interceptor.level = HttpLoggingInterceptor.Level.BASIC
    val clientBuilder = OkHttpClient.Builder()
    clientBuilder.interceptors().add(interceptor)
    val okHttpClient = clientBuilder.build()
    val retrofitBuilder = Retrofit.Builder()
    retrofitBuilder.baseUrl(backendUrl("https://tenor.googleapis.com/"))
    retrofitBuilder.client(okHttpClient)
    retrofitBuilder.addConverterFactory(GsonConverterFactory.create())
    val retrofit = retrofitBuilder.build()
    val service = retrofit.create(TenorApiService::class.java)
    try {
        val tenorResponse = service.getCategories(
            "featured", "medium", Locale.getDefault().language, Locale.getDefault().country,
            TenorApiService.apiKey, TenorApiService.clientKey
        )
        // read but not used
        tenorResponse.request().url
        // execute() blocks the current thread, and this suspend function does not switch
        // dispatchers itself.
        val bodyResponse = tenorResponse.execute()
        // Any other status skips the body. A 200 response with a null body makes the assertion
        // throw, and the catch below handles it.
        if (bodyResponse.raw().code == 200) {
            val responseBody: TenorCategoriesResponse = bodyResponse.body()!!
            responseBody.tags.forEach { trend -> trend.name }
        }
    } catch (e: Exception) {
        // Network, parsing and null-body exceptions all end here and are only printed.
        e.printStackTrace()
    }
}
