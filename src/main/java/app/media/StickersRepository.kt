package app.media

import stickers.lol.data.GetPacksOfCatDataModel
import stickers.lol.net.StickersApiService

/** The catalogue's packs of one category, a page at a time. */
class StickersRepository(private val service: StickersApiService) {
    suspend fun getPagingPacksOfCat(listId: String, token: String, next: Double) =
        service.getPagingPacksOfCat(GetPacksOfCatDataModel(listId, "stickers.lol", token, next))
}
