package stickers.lol.async

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import stickers.lol.frg.StickerDetailsFragment

/**
 *    Проверяет, находится ли стикер в базе данных избранных стикеров и обновляет поле isFavorite стикера соответственно.
 *    После этого в главном потоке вызывается метод updateLikeButton с новым значением isFavorite.
 */
internal class LoadStickerContinuation(private val fragment: StickerDetailsFragment) {

    /**
     * Must run off the main thread because it queries the database directly;
     * FavoriteSyncContinuation wraps it in Dispatchers.IO.
     */
    suspend fun run() {
        // Проверяем, находится ли стикер в базе данных избранных стикеров
        val sticker =
            fragment.database.stickerDao().findSticker(
                fragment.args.sticker.fileName,
                fragment.args.sticker.packId
            )
        // The stored row of this file name and pack id tells whether the sticker is a favorite
        // (an unliked one keeps its row with the flag off).
        fragment.args.sticker.isFavorite = sticker?.isFavorite == true

        // Обновляем кнопку "Like" в главном потоке
        withContext(Dispatchers.Main) {
            // The flag is written before the switch, so the UI step reads the new value.
            UpdateFavoriteUiContinuation(fragment).run()
        }
    }
}
