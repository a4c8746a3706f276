/*
 * Turns a fetched pack into navigation: a converted pack opens its details screen, a failed
 * conversion goes to R.id.mobile_navigation, and any exception is ignored.
 */
package stickers.lol.async

import androidx.navigation.fragment.findNavController
import stickers.lol.R
import stickers.lol.frg.PackDetailsLinkFragment
import stickers.lol.net.PackInfoResult

suspend fun PackDetailsLinkFragment.ReadPackResultCoroutine(result: PackInfoResult) {
    try {
        // A status other than 200 leaves the screen unchanged.
        if (result.status != 200) {
            return
        }

        val dbPack = PackDetailsLinkFragment.toStickerPack(this, result.result)

        if (dbPack != null) {
            val action: PackDetailsLinkDirections =
                PackDetailsLinkDirections(dbPack)

            findNavController().navigate(action)
        } else {
            findNavController().navigate(R.id.mobile_navigation, null, null)
        }
    } catch (e: Exception) {
    }
}
