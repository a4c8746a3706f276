package stickers.lol.database

import kotlinx.coroutines.flow.Flow
import stickers.lol.data.Emotion
import stickers.lol.data.PackList
import stickers.lol.data.Sticker
import stickers.lol.data.StickerPack
import stickers.lol.maker.models.StickersCollection
import java.util.Date

/**
 * The sticker database's queries. Own packs have publisherOwner "-"; the others are catalogue
 * packs kept as favourites or downloads.
 */
interface StickerPackDao {
    suspend fun insertPack(pack: StickerPack)

    suspend fun insertPacks(packs: List<StickerPack>)

    /** Stores packs that are not stored yet; stored ones stay as they are. */
    suspend fun insertIgnore(packs: List<StickerPack>)

    /** Marks the stored pack with this identifier as downloaded. */
    suspend fun insertPack(identifier: String?)

    suspend fun insertSticker(sticker: Sticker)

    suspend fun insertStickers(stickers: List<Sticker>)

    suspend fun insert(emotions: List<Emotion>)

    /** Inserts new lists and updates stored ones. */
    suspend fun insertAll(lists: List<PackList>)

    suspend fun updateStickerPack(pack: StickerPack)

    /** Recounts the stickers of one pack. */
    suspend fun updatePack(identifier: String?)

    suspend fun updateSticker(sticker: Sticker)

    suspend fun deleteStickerPack(pack: StickerPack)

    suspend fun deleteSticker(sticker: Sticker)

    suspend fun deleteSticker(packId: String?, fileName: String?)

    suspend fun deleteStickers(identifier: String?)

    suspend fun deletePackByIdentifier(identifier: String?)

    /** Pack favourite. */
    suspend fun updateFavorite(favorite: Boolean, identifier: String?)

    /** Sticker favourite. */
    suspend fun updateFavorite(favorite: Boolean, packId: String?, fileName: String?, date: Date?)

    /** Marks a sticker collection as downloaded. */
    suspend fun setDownloaded(packageID: String?)

    suspend fun findSticker(fileName: String?, packId: String?): Sticker?

    suspend fun getStickersForPack(packId: String?): List<Sticker>

    suspend fun getAnimatedStickersForPack(packId: String?): List<Sticker>

    /** Favourite stickers, newest first. */
    suspend fun getTrendingStickers(): List<Sticker>

    fun getFavStickers(): Flow<List<Sticker>>

    fun getMyStickers(packId: String?): Flow<List<Sticker>>

    fun getFavStickersCount(): Flow<Int?>

    fun getFavoritePacksCount(): Flow<Int?>

    fun getEmotions(): Flow<List<Emotion>>

    /** The catalogue's categories to show, in their order. */
    fun getPackLists(): Flow<List<PackList>>

    fun getMyPacks(): Flow<List<StickerPack>>

    fun getFavoritePacks(): Flow<List<StickerPack>>

    fun getPacksByList(listId: String?): Flow<List<StickerPack>>

    fun getAllPacks(): Flow<List<StickerPack>>

    suspend fun getFavoritePacks(listId: String?): List<StickerPack>

    /** Own static packs with fewer than limit stickers. */
    suspend fun getStaticPacks(limit: Int): List<StickerPack>

    /** Own animated packs with fewer than limit stickers. */
    suspend fun getAnimatedPacks(limit: Int): List<StickerPack>

    suspend fun getNewPacks(): List<StickerPack>

    /** Own packs. */
    suspend fun getAll(): List<StickerPack>

    suspend fun getStickerPackByIdentifier(identifier: String?): StickerPack?

    suspend fun getCollectionById(packageID: String?): StickersCollection?

    suspend fun getStickerCollections(): List<StickersCollection>

    /** Adds an empty collection row for packageID unless one is stored. */
    suspend fun addPackIfMissing(packageID: String?)
}
