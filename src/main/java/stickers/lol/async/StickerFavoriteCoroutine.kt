/*
 * Refreshes the favorite flag of the sticker in the fragment args. A lookup by file name and pack
 * id on IO sets the flag, then the like button is updated on Main.
 */
package stickers.lol.async

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import stickers.lol.data.Sticker
import stickers.lol.frg.StickerDetailsFragment

suspend fun StickerDetailsFragment.updateFavoriteState() {
        withContext(Dispatchers.IO) {
            val sticker: Sticker? = database.stickerPackDao()!!.findSticker(args.sticker.getFileName(), args.sticker.getPackId())
            args.sticker.isFavorite = sticker != null
            withContext(Dispatchers.Main) {
                updateLikeButton(args.sticker.isFavorite)
            }
        }
    }
