/*
 * Handles a fragment result by reading a pack and a boolean flag from the bundle. A false or
 * absent flag shows the download error with a 3500 argument; a true flag launches the add flow for
 * the pack. The request key is ignored.
 */
package stickers.lol.async

import android.os.Bundle
import stickers.lol.R
import stickers.lol.data.StickerPack
import stickers.lol.frg.PacksPagingFragment

class PackResultListener2(private val fragment: PacksPagingFragment) : (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, bundle: Bundle) {
        val pack = bundle.getSerializable("PACK") as StickerPack
        val r = bundle.getBoolean("camera_result_key")
        if (!r) {
            fragment.showDownloadError(R.string.error_downloading_pack, 3500)
        }else{
            fragment.launchAddToWhatsApp(pack, fragment)
        }
    }
}
