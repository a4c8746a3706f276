/*
 * Suspends on the fragment's isPackDownloaded, passing null, and returns its result unchanged.
 */
package stickers.lol.async

import stickers.lol.frg.PacksPagingFragment

class PacksPagingIsDownloadedContinuation(private val fragment: PacksPagingFragment) {

    suspend fun isPackDownloaded(): Boolean {
        val isDownloaded = fragment.isPackDownloaded(null)

        return isDownloaded
    }

}
