/*
 * When checkWhatsAppInstalled reports true for the fragment, launchWhatsAppAdd is called.
 * Otherwise the fragment's pack argument is shown in a DownloadPackFragment bottom sheet, under
 * the "download_tag" tag, on the parent fragment manager.
 */
package stickers.lol.async

import stickers.lol.frg.PackDetailsFragment

class CheckPackDownloadTask(
    private val fragment: PackDetailsFragment
) {
    suspend operator fun invoke() {
        if (PackDetailsFragment.checkWhatsAppInstalled(fragment)) {
            PackDetailsFragment.launchWhatsAppAdd(fragment)
        } else {
            val stickerPack = fragment.getArgs().pack
            val modalBottomSheet = DownloadPackFragment(stickerPack)
            val fragmentManager = fragment.parentFragmentManager
            modalBottomSheet.show(fragmentManager, "download_tag")
        }
    }
}
