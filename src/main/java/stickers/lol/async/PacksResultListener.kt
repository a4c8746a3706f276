/*
 * Handles the download result bundle: a false or missing camera_result_key shows an error toast
 * for 3500 ms; otherwise the pack goes on to the WhatsApp add flow.
 */
package stickers.lol.async

import android.os.Bundle
import stickers.lol.R
import stickers.lol.data.StickerPack
import stickers.lol.frg.PacksFragment

class PacksResultListener(
    private val fragment: PacksFragment
) : (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, bundle: Bundle) {
        val pack = bundle.getSerializable("PACK") as StickerPack
        val cameraResult = bundle.getBoolean("camera_result_key")
        if (!cameraResult) {
            fragment.showErrorToast(R.string.error_downloading_pack, 3500L)
        } else {
            PacksFragment.launchAddToWhatsApp(pack, fragment)
        }
    }
}
