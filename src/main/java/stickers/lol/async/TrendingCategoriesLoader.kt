package stickers.lol.async

import java.util.Locale
import stickers.lol.frg.TrendingFragment
import stickers.lol.tenor.data.TenorCategoriesResponse
import tenor.TenorApiService

/**
 * Attempts to load Tenor "featured" categories. Does not cache or store these.
 */
suspend fun loadTrendingCategories(frag: TrendingFragment) {
    // A new client and service are built on every call, and nothing is kept between loads.
    val interceptor = gk.b_2()
    interceptor.c = 1
    val clientBuilder = tj.v_2.a_2()
    clientBuilder.c.add(interceptor)
    val okHttpClient = tj.v_2(clientBuilder)
    val retrofitBuilder = mk.b0.b_2()
    retrofitBuilder.b("https://tenor.googleapis.com/")
    retrofitBuilder.b = okHttpClient
    retrofitBuilder.a(nk.a_2.c())
    val retrofit = retrofitBuilder.c()
    val service = retrofit.b(TenorApiService::class.java)
    try {
        // Language and country are taken from the default locale at the moment of the call.
        val tenorResponse = service.getCategories(
            "featured", "medium", Locale.getDefault().language, Locale.getDefault().country,
            TenorApiService.apiKey, TenorApiService.clientKey
        )
        // read but not used
        tenorResponse.c().a
        val bodyResponse = tenorResponse.b()
        // The body is read only when this value equals 200, and anything else returns quietly.
        if (bodyResponse.a.d == 200) {
            val responseBody: TenorCategoriesResponse = bodyResponse.b!!
            responseBody.tags.forEach { trend -> trend.name }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
