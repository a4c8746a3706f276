/*
 * Submits the database's new packs to the fragment's adapter, then hides the progress bar and
 * shows the list.
 */
package stickers.lol.async

import android.view.View

import stickers.lol.frg.NewPacksFragment

class NewPacksReadDataCoroutine(private val fragment: NewPacksFragment) {

    suspend operator fun invoke() {
        fragment.packsAdapter.submitList(fragment.database.stickerDao().getNewPacks())

        fragment.packsAdapter.itemCount
        fragment.binding!!.progressBar.visibility = View.INVISIBLE
        fragment.binding!!.recyclerView.visibility = View.VISIBLE
    }
}
