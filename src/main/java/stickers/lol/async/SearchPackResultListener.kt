/*
 * Handles a fragment result for the search screen. It always reads the pack first. It then shows a
 * download-error dialog for 3500 ms when the boolean flag is false or absent, and otherwise passes
 * the pack to launchAddToWhatsApp.
 */
package stickers.lol.async

import android.os.Bundle
import stickers.lol.R
import stickers.lol.data.StickerPack
import stickers.lol.frg.SearchFragment

class SearchPackResultListener(
    private val fragment : SearchFragment
) : Function2<String, Bundle, Unit> {

    override fun invoke(requestKey: String, bundle: Bundle) {
        // The cast to a non-null type throws if "PACK" is missing, even on the error path, because
        // the pack is read before the flag is checked.
        val pack = bundle.getSerializable("PACK") as StickerPack
        // getBoolean returns false for a missing key, so an absent flag also leads to the error
        // dialog.
        if (!bundle.getBoolean("camera_result_key")) {
            fragment.showDownloadErrorDialog(R.string.error_downloading_pack, 3500L)
        } else {
            SearchFragment.launchAddToWhatsApp(fragment, pack)
        }
    }
}
