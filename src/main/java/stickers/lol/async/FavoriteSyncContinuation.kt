package stickers.lol.async

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import stickers.lol.frg.StickerDetailsFragment

/**
 * Переключается на Dispatchers.IO и проверяет, находится ли стикер в избранном.
 */
internal class FavoriteSyncContinuation(private val fragment: StickerDetailsFragment) {

    /**
     * Runs the whole favorite lookup on the IO dispatcher so the database query stays off the
     * calling thread.
     */
    suspend fun run() {
        // Проверяем, находится ли стикер в базе данных избранных стикеров
        withContext(Dispatchers.IO) {
            LoadStickerContinuation(fragment).run()
        }
    }
}
