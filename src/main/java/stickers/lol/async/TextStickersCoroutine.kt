/*
 * Runs TextStickersFragment.loadTextStickers for the fragment supplied at construction.
 */
package stickers.lol.async

import stickers.lol.frg.TextStickersFragment

class TextStickersCoroutine(private val fragment: TextStickersFragment) {

    suspend fun run() {
        TextStickersFragment.loadTextStickers(fragment)
    }

}
