/*
 * Returns true when StickerPackLoader finds a pack for the fragment's argument identifier; any
 * exception from the lookup propagates to the caller.
 */
package stickers.lol.async

import android.content.Context
import stickers.lol.frg.AddToWhatsAppFragment
import loader.StickerPackLoader

internal suspend fun packDownloadCheckCoroutine2(ctx: Context, fragment: AddToWhatsAppFragment): Boolean {
    val pack = StickerPackLoader.getStickerPack(ctx, fragment.args.pack.identifier)
    if (pack != null)
        pack.name
    return pack != null
}
