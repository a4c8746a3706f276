/*
 * Data class that holds a sticker pack's identity, publisher details, dates, tags, URLs and
 * download state, and exposes it as a RecyclerItem.
 */
package stickers.lol.data

import java.util.Date

data class StickerPackBackup(
    val identifier: String,
    var name: String,
    var publisher: String,
    val publisherEmail: String,
    val publisherUid: String,
    var imageDataVersion: String,
    var publisherOwner: String,
    var trayImageFile: String,
    var isAnimated: Boolean,
    var stickersCount: Long,
    var downloadSize: Long,
    var createDate: Date,
    var lastUpdateDate: Date,
    var tags: MutableList<String>,
    var previewImages: MutableList<String>,
    var packUrl: String,
    var isDownloaded: Boolean,
    val isWhiteListed: Boolean,
    var trayImageUrl: String,
    var resourceUrl: String
) : RecyclerItem {
    /**
     * Declared in the class body, so it is left out of equals, hashCode, copy and toString.
     * Reading it before it is assigned throws.
     */
    lateinit var stickers: ArrayList<Sticker>

    override val genreIds: List<Int>
        get() = TODO("Not yet implemented")
}
