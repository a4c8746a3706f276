/*
 * Extension on PacksPagingFragment that gives ActivityUtils.runWithActivity a callback which acts
 * only on request code 4. In that callback, a pack that isPackDownloaded does not report is
 * downloaded, or loaded through StickerPackLoader when it is a personal pack. A pack that is
 * already present gets a long snackbar on the UI thread instead.
 */
package stickers.lol.async

import com.google.android.material.snackbar.Snackbar
import stickers.lol.R
import stickers.lol.data.StickerPack
import stickers.lol.frg.PacksPagingFragment
import stickers.lol.helpers.ActivityUtils
import stickers.lol.packs.StickerPackLoader

private suspend fun PacksPagingFragment.addStickerPackToWhatsAppCoroutine3(_activity: androidx.fragment.app.x_2, pack: StickerPack) {
    ActivityUtils.runWithActivity(_activity, { result, requestCode, resultCode, data ->
        if (4 == requestCode) {
            try {
                if (!isPackDownloaded(pack.identifier.toString())) {
                    if (pack.isForDownload)
                        pack.download()
                    else if (pack.isPersonalPack)
                        StickerPackLoader.getStickerPack(requireContext(), pack.identifier)
                } else {
                    requireActivity().runOnUiThread {
                        showSnackBar(
                            binding!!.root,
                            fallbackString(R.string.already_in_wa, getString(R.string.msg_pack_in_wa)),
                            Snackbar.LENGTH_LONG
                        )
                            .show()
                    }
                }
            } catch (e: Exception) {
                // Any failure, such as a null binding or a detached fragment in requireContext, is
                // only printed, so the caller sees no error.
                e.printStackTrace()
            }
        }
    })
}
