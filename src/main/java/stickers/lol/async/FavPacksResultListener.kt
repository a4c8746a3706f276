/*
 * Handles a fragment result for the favourites screen. It reads a pack and a completion flag from
 * the bundle, then either shows a download error or passes the pack on to
 * FavPacksFragment.addToWhatsApp.
 */
package stickers.lol.async

import android.os.Bundle
import stickers.lol.R
import stickers.lol.data.StickerPack
import stickers.lol.frg.FavPacksFragment

class FavPacksResultListener(private val fragment: FavPacksFragment) : Function2<String, Bundle, Unit> {

        override operator fun invoke(requestKey: String, bundle: Bundle) {
            // This runs before the flag is checked, so a missing "PACK" entry makes the non-null
            // cast throw, even on the failure path.
            val serializable : StickerPack = bundle.getSerializable("PACK") as StickerPack
            // getBoolean returns false when the key is absent, which is treated as a failed
            // download.
            val isCompleted = bundle.getBoolean("camera_result_key")

            if (!isCompleted) {
                fragment.showDownloadErrorToast(R.string.error_downloading_pack, 3500L)
                // Returning here keeps a failed download from reaching addToWhatsApp.
                return
            }
            FavPacksFragment.addToWhatsApp(fragment, serializable)
        }


}
