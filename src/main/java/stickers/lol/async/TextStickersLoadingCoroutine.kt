/*
 * Starts loading text stickers: it shows the progress bar, hides the list while keeping its layout
 * space, then calls the fragment's loader.
 */
package stickers.lol.async

import android.view.View
import stickers.lol.frg.TextStickersFragment

class TextStickersLoadingCoroutine(private val fragment: TextStickersFragment) {

    operator fun invoke() = with(fragment) {
        binding!!.packsDetailsProgressBar.visibility = View.VISIBLE
        binding!!.packDetailsRecyclerview.visibility = View.INVISIBLE
        TextStickersFragment.loadTextStickers(this)
    }
}
