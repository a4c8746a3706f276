/*
 * Waits half a second without blocking, then asks the fragment to prepare its sticker packs.
 */
package stickers.lol.async

import kotlinx.coroutines.delay
import stickers.lol.frg.MyPacksFragment

class MyPacksOptionsJob(private val fragment: MyPacksFragment) {

    suspend fun run() {
        delay(500)
        fragment.prepareStickerPacks()
    }
}
