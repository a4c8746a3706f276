/*
 * Suspending wrapper calling the fragment's isPackDownloaded with a null argument.
 */
package stickers.lol.async

import stickers.lol.frg.FavPacksFragment

class FavPackDownloadedCheck(private val fragment: FavPacksFragment) {

    suspend fun run() = fragment.isPackDownloaded(null)
}
