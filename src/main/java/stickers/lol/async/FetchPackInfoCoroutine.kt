/*
 * Requests pack info for an id from StickersApiService and returns the response body, or null on
 * any failure.
 */
package stickers.lol.async

import com.google.firebase.crashlytics.FirebaseCrashlytics
import stickers.lol.frg.PackDetailsLinkFragment
import stickers.lol.net.PackInfoRequest
import stickers.lol.net.PackInfoResult
import stickers.lol.net.StickersApiService

suspend fun PackDetailsLinkFragment.FetchPackInfoCoroutine(id: String?): PackInfoResult? {
    var result: PackInfoResult? = null;

    try {
        val pkg: String = "stickers.lol"
        val pkgVersion: String = "0"
        val packInfoRequest = PackInfoRequest(id, pkg, pkgVersion)

        // The device locale's language code goes to the service factory; requireContext throws
        // when the fragment is detached, and the catch below turns that into null.
        val lang = resources.configuration.locale.language
        val apiService: StickersApiService = StickersApiService.create(lang, requireContext())
        val _result = apiService.packInfo(packInfoRequest) ?: throw Exception("Err")

        if (!_result.isSuccessful) {
            throw Exception("Response code ${_result.raw().code}: Message: ${_result.raw().message}")
        }

        result = _result.body() ?: throw Exception("Err")
    } catch (e: Throwable) {
        try {
            FirebaseCrashlytics.getInstance().log("readPackData")
            FirebaseCrashlytics.getInstance().recordException(e)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    return result
}
