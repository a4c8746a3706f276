/*
 * Groups update entries, remote packs, two key strings, a status code and a message.
 */
package stickers.lol.data

data class PacksListDataModel(
    val packsList: List<PackListUpdate>,
    val packs: List<RemoteStickerPack>,
    val tenorApiKey: String,
    val clientKey: String,
    val status: Int,
    val message: String
)
