package repository

import java.util.Date
import stickers.lol.data.Sticker
import stickers.lol.database.StickerPackDao

/**
 * Thin layer over the sticker DAO for the screens that like and unlike stickers.
 */
class StickerPackRepository(private val dao: StickerPackDao) {
    /**
     * Stores the sticker's favourite flag: the stored row of the same file name and pack gets the
     * flag; a sticker not stored yet (one from the catalogue) is inserted as a new row (id 0, so
     * the database gives it its own id).
     */
    suspend fun updateSticker(sticker: Sticker) {
        if (dao.findSticker(sticker.fileName, sticker.packId) == null) {
            dao.insertSticker(sticker.copy(id = 0))
        } else {
            dao.updateFavorite(sticker.isFavorite, sticker.packId, sticker.fileName, Date())
        }
    }
}
