/*
 * Suspending wrapper calling the new-packs fragment's isPackDownloaded with null.
 */
package stickers.lol.async

import stickers.lol.frg.NewPacksFragment

class NewPackDownloadedCheck(private val fragment: NewPacksFragment) {

    suspend fun run() = fragment.isPackDownloaded(null)
}
