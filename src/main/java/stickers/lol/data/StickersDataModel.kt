/*
 * Holds a list of ServerSticker entries together with a status code and a message.
 */
package stickers.lol.data

data class StickersDataModel(
    val stickers: List<ServerSticker>,
    val status: Int,
    val message: String,
)
