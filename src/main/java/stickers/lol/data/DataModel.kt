/*
 * Groups two RemoteStickerPack lists, packs and update, with a status code and message.
 */
package stickers.lol.data

data class DataModel(
        val packs: List<RemoteStickerPack>,
        val update: List<RemoteStickerPack>,
        val status: Int,
        val message: String
)
