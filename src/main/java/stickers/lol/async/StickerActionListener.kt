/*
 * Handles item actions from SearchByEmojiFragment's sticker list. Clicks at position -1,
 * RecyclerView's no-position value, are ignored. Action ordinal 7 flips the sticker's favourite
 * flag in a coroutine, saves it through HomeActivity's stickerRepository, redraws that item and
 * refreshes the emoji view model. Ordinal 0 navigates to the sticker with OpenStickerDirection,
 * and every other action does nothing.
 */
package stickers.lol.async

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import directions.OpenStickerDirection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.OnItemClickListener
import stickers.lol.activities.HomeActivity
import stickers.lol.data.Sticker
import stickers.lol.data.StickerPass
import stickers.lol.frg.SearchByEmojiFragment
import stickers.lol.util.Actions

class StickerActionListener(
    private val fragment: SearchByEmojiFragment
) : OnItemClickListener {
    override fun onItemClick(position: Int, action: Actions) {
        if (position != -1) {
            // Matching by ordinal ties each branch to the declaration order of the Actions
            // constants, so reordering them changes which branch runs.
            when (action.ordinal) {
                // Toggles the favourite flag of the sticker and stores it
                7 -> {
                    // Launched in the view lifecycle scope, so the update is cancelled if the
                    // fragment's view is destroyed.
                    fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                        val selectedSticker = fragment.adapter.getItem(position) as Sticker
                        // For example, a sticker that is not a favourite becomes one, and the next
                        // click reverses it.
                        selectedSticker.isFavorite = !selectedSticker.isFavorite
                        val stickerDao = (fragment.requireActivity() as HomeActivity).stickerRepository
                        stickerDao.updateSticker(selectedSticker)
                        fragment.adapter.notifyItemChanged(position, selectedSticker)
                        fragment.emojiViewModel.refresh()
                        if (selectedSticker.isFavorite) {
                            val homeActivity = fragment.activity as HomeActivity
                        }
                    }
                }

                // Navigates to the selected sticker
                0 -> {
                    // Throws if the adapter item at this position is not a Sticker.
                    val selectedSticker1 = fragment.adapter.getItem(position) as Sticker

                    // Builds a one-element StickerPass array; a null fileName or packId throws
                    // here.
                    val arr = arrayOf(
                        StickerPass(selectedSticker1.fileName!!, selectedSticker1.packId!!)
                    )
                    val action1 = OpenStickerDirection(selectedSticker1, arr)
                    val navController = fragment.findNavController()
                    navController.navigate(action1)
                }

                else -> {
                }
            }
        }
    }
}
