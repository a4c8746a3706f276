/*
 * Flips the favorite flag of the sticker from the fragment's arguments, saves it through the
 * activity's repository and refreshes the pack view model. The like button is then updated on the
 * main thread, and a sticker that just became a favorite opens the rating dialog.
 */
package stickers.lol.async

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import stickers.lol.activities.HomeActivity
import stickers.lol.frg.StickerDetailsFragment

class FavoriteToggleCoroutine(
    private val fragment: StickerDetailsFragment
) {

    suspend fun toggle() {
        val sticker = fragment.args.sticker
        sticker.isFavorite = !sticker.isFavorite
        val context = fragment.activity ?: return
        val appDatabase = (context as HomeActivity).stickerRepository
        appDatabase.updateSticker(sticker)
        fragment.packViewModel.refresh()
        withContext(Dispatchers.Main) {
            fragment.updateLikeButton(fragment, sticker.isFavorite ?: false)
            if (sticker.isFavorite ?:false)
                (context as HomeActivity).showRatingDialog()

        }
    }

}
