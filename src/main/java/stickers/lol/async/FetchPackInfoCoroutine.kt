package stickers.lol.async

import gc.e_2
import stickers.lol.frg.PackDetailsLinkFragment
import stickers.lol.net.PackInfoRequest
import stickers.lol.net.PackInfoResult
import stickers.lol.net.StickersApiService

/**
 * Returns null on any failure: a null response, a failed check or an empty body. The error is
 * logged under the "readPackData" key first.
 */
suspend fun PackDetailsLinkFragment.FetchPackInfoCoroutine(id: String?): PackInfoResult? {
    var result: PackInfoResult? = null;

    try {
        val pkg: String = "stickers.lol"
        val pkgVersion: String = "0"
        val packInfoRequest = PackInfoRequest(id, pkg, pkgVersion)

        val lang = resources.configuration.locale.language
        val apiService: StickersApiService = StickersApiService.create(lang, d0())
        val _result = apiService.packInfo(packInfoRequest) ?: throw Exception("Err")

        // A failed check throws with the response code and message, which the catch below logs.
        if (!_result.a()) {
            throw Exception("Response code ${_result.a.d}: Message: ${_result.a.c}")
        }

        result = _result.b ?: throw Exception("Err")
    } catch (e: Throwable) {
        // A failure while logging is only printed, so null is still returned.
        try {
            e_2.a().b("readPackData")
            e_2.a().c(e)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    return result
}
