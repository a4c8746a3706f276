/*
 * Fetches the favorite packs once by taking the first emission of the DAO flow. When at least one
 * pack exists, it loads the first pack's tray image into the fragment's tray icon on the main
 * dispatcher.
 */
package stickers.lol.async

import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import stickers.lol.data.GlideApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import stickers.lol.R
import kotlinx.coroutines.flow.first
import stickers.lol.frg.FavCatsFragment

class FavCatsLoadCoroutine(private val fragment: FavCatsFragment) {

    suspend fun load() {
        val packs = fragment.database.stickerDao()!!.getFavoritePacks().first()
        if (packs.isNotEmpty()) {
            fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                // Glide tries the tray URL first, then the same URL passed through mirrorUrl, and
                // finally shows the load_error drawable.
                GlideApp.with(fragment)
                        .load(packs.first().trayImageUrl)
                        .error(
                                Glide.with(fragment)
                                        .load(fragment.mirrorUrl(packs.first().trayImageUrl))
                                        .error(R.drawable.load_error)
                        )
                        .into(fragment.binding!!.trayIcon)
            }
        }
    }
}
