package stickers.lol.async

import android.content.Context
import stickers.lol.frg.PackDetailsFragment
import stickers.lol.packs.StickerPackLoader

private suspend fun PackDetailsFragment.packDetailsDownloadCheckCoroutine(ctx: Context): Boolean {
    // Any exception while loading is reported and gives false instead of propagating.
    return kotlin.runCatching {
        val pack = StickerPackLoader.getStickerPack(ctx, args.stickerPack.identifier)
        pack?.let {
            it.name
        }
        return@runCatching pack != null
    }.getOrElse { err ->
        err.printStackTrace()
        val message = "isPackDownloaded ${args.stickerPack.identifier}"
        // Each report is wrapped on its own, so one failing report does not stop the next.
        try {
            gc.e_2.a().b(message)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            gc.e_2.a().b("isPackDownloaded")
            gc.e_2.a().c(err)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        err.message
        return@getOrElse false
    }
}
