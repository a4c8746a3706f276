/*
 * Fills MyPacksFragment's pack list. Each pack first gets its stickers from the database, and the
 * resulting list is submitted to the adapter. The main thread then hides the progress view, shows
 * the recycler, and shows or hides the empty view.
 */
package stickers.lol.async

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import stickers.lol.data.RecyclerItem
import stickers.lol.data.Sticker
import stickers.lol.data.StickerPack
import stickers.lol.frg.MyPacksFragment

class LoadPacksCoroutine(
    private val packs: List<StickerPack>,
    private val fragment: MyPacksFragment
) {
    suspend fun run() {
        val adapterDataSet: MutableList<RecyclerItem> = ArrayList()
        for (p in packs) {
            // A pack whose sticker query throws is left out of the list instead of aborting the
            // whole load.
            try {
                val stickers = fragment.database.stickerDao().getStickersForPack(p.identifier)
                p.stickers = ArrayList(stickers)
                adapterDataSet.add(p)
            } catch (_: Exception) {
            }
        }
        fragment.packsAdapter.submitList(adapterDataSet)
        // View updates are made on the main dispatcher, whichever dispatcher run was called from.
        withContext(Dispatchers.Main) {
            fragment.binding!!.progress.visibility = View.INVISIBLE
            val recycler = fragment.binding!!.recycler as RecyclerView
            recycler.visibility = View.VISIBLE
            // The empty view shows only when no pack was added, for example when there are zero
            // packs or every sticker query failed.
            if (adapterDataSet.isEmpty()) {
                (fragment.binding!!.emptyView as LinearLayout).visibility = View.VISIBLE
            } else {
                (fragment.binding!!.emptyView as LinearLayout).visibility = View.INVISIBLE
            }
        }
    }
}
