/*
 * Fetches the emotion list for the fragment's current language from the stickers API and returns
 * null instead of throwing on any failure. The language is logged to Crashlytics, then sent with
 * the fragment's token in the request body. A null response, a non-successful status or an empty
 * body each throw, and the outer catch turns that into null.
 */
package stickers.lol.async

import stickers.lol.data.Emotion
import stickers.lol.data.EmotionsRequestDataModel
import stickers.lol.frg.SearchByEmotionsFragment
import stickers.lol.net.StickersApiService
import com.google.firebase.crashlytics.FirebaseCrashlytics

internal class FetchEmotionsCoroutine(private val fragment: SearchByEmotionsFragment) {
    suspend fun run(): List<Emotion>? {
        return try {
            // Only the language code of the configured locale is used, so a locale such as en_US
            // sends "en".
            val locale = fragment.resources.configuration.locale.language
            try {
                // A logging failure is caught here so that it cannot abort the fetch.
                FirebaseCrashlytics.getInstance().log("Lang: $locale")
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            val response = StickersApiService.create(locale, fragment.requireContext()).emotions(
                EmotionsRequestDataModel(
                    locale,
                    "YOUR_APP_ID",
                    fragment.tokenViewModel.token
                )
            ) ?: throw Exception("Err")
            when {
                response.isSuccessful -> {
                    val data = response.body() ?: throw Exception("Err")
                    data.message
                    data.status
                    data.emotions
                }
                else -> throw Exception("Err")
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
            null
        }
    }
}
