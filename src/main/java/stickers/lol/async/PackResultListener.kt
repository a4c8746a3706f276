/*
 * Handles a fragment result bundle for NewPacksFragment. A false or missing camera_result_key
 * shows the download error toast for 3500 ms. Otherwise the pack is passed to launchAddToWhatsApp.
 */
package stickers.lol.async

import android.os.Bundle
import stickers.lol.data.StickerPack
import stickers.lol.frg.NewPacksFragment

class PackResultListener(
    private val fragment: NewPacksFragment
) : Function2<String, Bundle, Unit> {
    public override operator fun invoke(_key: String, bundle: Bundle) {
        val argument = bundle.getSerializable("PACK")
        // The cast runs before the success check, so a bundle with no StickerPack under PACK
        // throws even when the result is a failure.
        val myPack: StickerPack = argument as StickerPack

        val success = bundle.getBoolean("camera_result_key")
        if (!success) {
            fragment.showToast(stickers.lol.R.string.error_downloading_pack, 3500L)
        } else {
            fragment.launchAddToWhatsApp(myPack)
        }
    }
}
