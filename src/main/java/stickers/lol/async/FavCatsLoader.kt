/*
 * Shows the first trending sticker from the database in the fragment's tray icon, falling back to
 * a mirror address and then to an error drawable.
 */
package stickers.lol.async

import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import stickers.lol.data.GlideApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import stickers.lol.R
import stickers.lol.frg.FavCatsFragment

class FavCatsLoader(private val fragment: FavCatsFragment) {
    suspend fun load() {
        val li = fragment.database.stickerDao().getTrendingStickers()
        val first = li.firstOrNull() ?: return
        // An empty list has already returned. Image loading runs on Main in the view's lifecycle
        // scope, so it is cancelled when the view is destroyed.
        fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            GlideApp.with(fragment)
                .load(first.fileUri)
                .error(
                    Glide.with(fragment)
                        .load(fragment.mirrorUrl(first.fileUri!!))
                        .error(R.drawable.load_error)
                ).into(fragment.binding!!.trayIcon2)
        }
    }
}
