/*
 * Flips the favorite flag of the sticker at an adapter position in the database, stamped with the
 * current time, then refreshes the view model.
 */
package stickers.lol.async

import java.util.Date
import stickers.lol.data.Sticker
import stickers.lol.frg.FavStickersFragment

suspend fun FavStickersFragment.removeFavorite(position: Int) {
        val sticker = adapter.getItem(position) as Sticker
        val isFav = sticker.isFavorite
        database
            .stickerDao()!!
            .updateFavorite(isFav.not(), sticker.packId, sticker.fileName, Date())

        viewModel.refresh()
    }
