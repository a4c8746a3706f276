package stickers.lol.net

/** Answer of the PackInfo call; result is read when status is 200. */
data class PackInfoResult(val status: Int, val message: String, val result: PackInfo)
