/*
 * Toggles the favorite state of the pack from this fragment's arguments. The flag is flipped
 * first. Then, on the IO dispatcher, a new favorite gets the current date and is inserted, while
 * an unfavorited pack is deleted. Back on the caller's context, the menu icon is switched, and the
 * favorites view model is refreshed only when the pack became a favorite.
 */
package stickers.lol.async

import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import stickers.lol.R
import stickers.lol.frg.PackDetailsFragment

suspend fun PackDetailsFragment.updatePackFav() {
    val pack = getArgs().pack
    // The flag is flipped before the database step, so the branches below act on the new state.
    // For example, a pack that was a favorite becomes false here and is then deleted.
    pack.isFavorite = !pack.isFavorite
    withContext(Dispatchers.IO) {
        if (pack.isFavorite) {
            pack.lastUpdateDate = Date()
            database.stickerDao()!!.insertIgnore(listOf(pack))
        } else {
            database.stickerDao()!!.deleteStickerPack(pack)
        }
    }

    // This runs only after withContext returns, so the icon changes once the database write has
    // finished, on the caller's context rather than on IO.
    when (pack.isFavorite) {
        true -> {
            favMenuItem.setIcon(R.drawable.heart)
            favoritesViewModel.refresh()
        }

        false -> {
            favMenuItem.setIcon(R.drawable.twotone_favorite)
        }
    }
}
