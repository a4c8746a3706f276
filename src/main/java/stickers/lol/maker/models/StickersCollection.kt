package stickers.lol.maker.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable
import java.util.Date

/**
 * A sticker collection for the editor. Its zip is rootUrl + packageURL; packageID "0" is the
 * built-in page.
 */
@Entity(tableName = "StickersCollection")
data class StickersCollection(
    var id: Int,
    var version: Int,
    var order: Int,
    var spanCount: Int,
    var minVersion: Int,
    var type: Int,
    var status: Int,
    var count: Int,
    var ratio: Double,
    var showInTab: Boolean,
    var isDownloaded: Boolean,
    var isLocked: Boolean,
    var downloads: Int,
    var name: String,
    @PrimaryKey var packageID: String,
    var rootUrl: String,
    var packageURL: String,
    var icon: String,
    var title: String,
    var lang: String,
    var publisher: String,
    var tags: String,
    var sampleImages: List<String>?,
    var titles: List<String>?,
    var items: List<String>?,
    var description: String,
    var createDate: Date?
) : Serializable
