package stickers.lol.net

/** A pack with its stickers, as the PackInfo call sends it. */
data class PackInfo(
    val packId: String,
    val name: String,
    val owner: String,
    val preview1: String,
    val preview2: String,
    val preview3: String,
    val preview4: String,
    val preview5: String,
    val resourceUrlPrefix: String,
    val packUrl: String,
    val downloadSize: Long,
    val downloads: Long,
    val dynamicLink: String,
    val androidPlayStoreLink: String,
    val stickers: List<StickerInfo>
)
