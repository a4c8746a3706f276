package stickers.lol.data

/** One entry of the EmotionStickers answer. */
data class ServerSticker(val sticker: Sticker)
