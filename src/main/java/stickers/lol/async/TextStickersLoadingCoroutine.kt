package stickers.lol.async

import android.view.View
import stickers.lol.frg.TextStickersFragment

class TextStickersLoadingCoroutine(private val fragment: TextStickersFragment) {

    operator fun invoke() = with(fragment) {
        binding!!.progressBar.visibility = View.VISIBLE
        // INVISIBLE keeps the list's layout space while the spinner shows.
        binding!!.recyclerView.visibility = View.INVISIBLE
        loadTextStickers()
    }
}
