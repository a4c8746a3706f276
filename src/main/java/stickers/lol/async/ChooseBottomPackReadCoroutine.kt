/*
 * Loads the sticker packs offered on the pack-choosing sheet, then updates its views on the main
 * thread. The query limit depends on how many images were selected. For ADD_TO and COPY of an
 * animated sticker, only animated packs are queried. If no pack comes back, the fragment is asked
 * to create a new pack instead of showing the list.
 */
package stickers.lol.async

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import stickers.lol.frg.ChooseBottomPackFragment
import stickers.lol.util.Actions

internal class ChooseBottomPackReadCoroutine(
    private val chooseBottomPackFragment: ChooseBottomPackFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Every selected image beyond the first lowers the limit of 30
        val remainingSlots = chooseBottomPackFragment.args.uris?.let { uris ->
            30 - (uris.size - 1)
        } ?: 30
        val packs = when (chooseBottomPackFragment.args.action) {
            Actions.ADD_TO,
            Actions.COPY -> {
                // For ADD_TO and COPY the sticker argument must be non-null, or the !! throws.
                if (chooseBottomPackFragment.args.sticker!!.animated) {
                    chooseBottomPackFragment.database.stickerDao()!!.getAnimatedPacks(
                        limit = remainingSlots
                    )
                } else {
                    chooseBottomPackFragment.database.stickerDao()!!.getPacks(
                        limit = remainingSlots
                    )
                }
            }
            else -> {
                chooseBottomPackFragment.database.stickerDao()!!.getPacks(
                    limit = remainingSlots
                )
            }
        }
        // The query runs in the caller's context; view and adapter changes are moved to the main
        // thread.
        withContext(Dispatchers.Main) {
            if (packs.isEmpty()) {
                // With no packs, the list views are not made visible; creating a pack takes over.
                chooseBottomPackFragment.createNewPack()
                return@withContext
            }

            chooseBottomPackFragment.binding!!.run {
                // The adapter is attached to the list before submitList, so the submitted packs go
                // into the adapter the list displays.
                packList.adapter = chooseBottomPackFragment.adapter
                chooseBottomPackFragment.adapter.submitList(packs)
                addButton.visibility = View.VISIBLE
                subtitleText.visibility = View.VISIBLE
                headerText.visibility = View.VISIBLE
                packList.visibility = View.VISIBLE
            }
        }
    }
}
