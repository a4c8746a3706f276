package stickers.lol.data

/**
 * A catalogue pack as the API sends it (packsList, PacksOfCat, PagingPacksOfCat, Search). id and
 * name come in both cases; tags is a JSON-encoded string list.
 */
data class RemoteStickerPack(
    val id: String,
    val ID: String,
    val name: String,
    val NAME: String,
    val publisherName: String,
    val androidPlayStoreLink: String,
    val isNew: Boolean,
    val animated: Boolean,
    val category: String,
    val downloads: Long,
    val stickersCount: Long,
    val downloadSize: Long,
    val tags: String?,
    val preview1: String,
    val preview2: String,
    val preview3: String,
    val preview4: String,
    val preview5: String,
    val packUrl: String,
    val dynamicLink: String,
    val telegramScheme: String,
    val trayImageFile: String,
    val resourceUrlPrefix: String
)
