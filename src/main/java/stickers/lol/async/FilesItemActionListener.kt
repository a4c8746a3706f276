/*
 * Turns a DELETE_LOCAL_FILE click on the files list into a SELECT click on the fragment's paging
 * adapter, for the entry with the same id. All other actions are ignored.
 */
package stickers.lol.async

import listeners.OnItemClickListener
import stickers.lol.data.LocalImageModel
import stickers.lol.frg.FilesFragment
import stickers.lol.util.Actions

class FilesItemActionListener(private val fragment: FilesFragment) : OnItemClickListener {

    override fun onItemClick(position: Int, action: Actions) {

        // A position of -1 means no valid row, so nothing is looked up.
        if (position == -1) return

        try {

            when (action) {

                Actions.DELETE_LOCAL_FILE -> {
                    val paging = fragment.filesPagingAdapter.snapshot()
                    val item = fragment.filesAdapter.getItem(position)
                    // The !! throws on a null snapshot entry, and the outer catch then ends the
                    // call without forwarding anything.
                    val localImages = paging.filter { (it as LocalImageModel?)!!.id == item.id }
                    if (localImages.isNotEmpty())
                        // The index comes from the paging snapshot, not from the files adapter,
                        // because the two lists may order items differently.
                        fragment.filesPagingAdapter.onItemClickListener.onItemClick(paging.indexOf(localImages[0]), Actions.SELECT)
                }
                else -> {
                }
            }
        } catch (e: Exception) {
        }
    }

}
