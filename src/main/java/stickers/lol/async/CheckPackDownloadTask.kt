package stickers.lol.async

import kotlin.coroutines.Continuation
import stickers.lol.frg.PackDetailsFragment

class CheckPackDownloadTask(
    private val fragment: PackDetailsFragment,
    continuation: Continuation<in CheckPackDownloadTask>?
) {
    suspend operator fun invoke() {
        // If WhatsApp is installed, the pack is added directly. Otherwise a download bottom sheet
        // opens for the pack from the fragment's arguments.
        if (fragment.checkWhatsAppInstalled()) {
            fragment.launchWhatsAppAdd()
        } else {
            val stickerPack = fragment.getArgs().stickerPack
            val modalBottomSheet = DownloadPackFragment(stickerPack)
            val fragmentManager = fragment.t()
            modalBottomSheet.show(fragmentManager, "download_tag")
        }
    }
}
