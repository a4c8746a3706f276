/*
 * Suspending wrapper that hands pack creation to the fragment's createNewPack.
 */
package stickers.lol.async

import stickers.lol.frg.ChoosePackFragment

class CreatePackJob(private val fragment: ChoosePackFragment) {

    suspend fun run() = fragment.createNewPack()
}
