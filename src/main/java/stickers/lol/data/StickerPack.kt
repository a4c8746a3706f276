/*
 * A sticker pack as a Room row, a list item and a Parcelable at once. isPersonalPack and
 * isForDownload both derive from publisherOwner, so they are always opposite. The stickers list is
 * @Ignore and never stored, but a parcelled pack carries it along, since the whole object goes
 * through Java serialization.
 */
package stickers.lol.data

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.io.File
import java.io.Serializable
import java.util.Date

/**
 * A sticker pack row. publisherOwner "-" marks a pack the user made; the triggers keep
 * imageDataVersion and stickersCount of those packs in step with their stickers.
 */
@Entity(tableName = "StickerPack")
data class StickerPack(
    @PrimaryKey var identifier: String,
    var name: String,
    var publisher: String,
    var publisherEmail: String,
    var publisherWebsite: String,
    var privacyPolicyWebsite: String,
    var licenseAgreementWebsite: String,
    var imageDataVersion: String,
    var avoidCache: Boolean,
    var publisherOwner: String,
    var trayImageFile: String,
    var androidPlayStoreLink: String,
    var iosAppStoreLink: String,
    var isNew: Boolean,
    var animated: Boolean,
    var isFavorite: Boolean,
    var listId: String,
    var downloads: Long,
    var stickersCount: Long,
    var downloadSize: Long,
    var createDate: Date,
    var lastUpdateDate: Date,
    var tags: List<String>,
    var previewImages: List<String>,
    var packUrl: String,
    var shareUrl: String,
    var telegramScheme: String,
    var isDownloaded: Boolean,
    var isUploaded: Boolean,
    var trayImageUrl: String,
    var resourceUrlPrefix: String
) : RecyclerItem, Parcelable, Serializable {

    /**
     * The empty pack: blank strings, false flags, zero counts, imageDataVersion "1",
     * telegramScheme "0", both dates set to the moment of creation and fresh empty lists.
     */
    constructor() : this(
        "", "", "", "", "", "", "", "1", false, "", "", "", "", false, false, false, "",
        0, 0, 0, Date(), Date(), ArrayList(), ArrayList(), "", "", "0", false, false, "", ""
    )

    @Ignore
    var stickers: ArrayList<Sticker> = ArrayList()

    @Ignore
    var detailsFlag: Boolean = false

    val id: String
        get() = identifier

    /**
     * Derived from the identifier's String hash, so one identifier always gives the same value,
     * but two different identifiers can collide.
     */
    val recyclerId: Long
        get() = identifier.hashCode().toLong()

    val isPersonalPack: Boolean
        get() = publisherOwner == "-"

    val isForDownload: Boolean
        get() = !isPersonalPack

    override val genreIds: List<Int>
        get() = emptyList()

    /** True when the pack's folder under filesDir/stickerpacks holds files. */
    fun isDownloaded(context: Context): Boolean {
        // list() returns null when the folder is missing or not a directory; that and an empty
        // folder both count as not downloaded.
        val files = File(File(context.filesDir, "stickerpacks"), identifier).list()
        return files != null && files.isNotEmpty()
    }

    /** The intent that asks WhatsApp to add this pack. */
    fun getIntent(activity: Activity): Intent {
        // sticker_pack_authority names the content provider that serves stored packs, and
        // sticker_pack_id picks this pack there.
        val intent = Intent()
        intent.action = "com.whatsapp.intent.action.ENABLE_STICKER_PACK"
        intent.putExtra("sticker_pack_id", identifier)
        intent.putExtra("sticker_pack_authority", "stickers.lol.stickercontentprovider")
        intent.putExtra("sticker_pack_name", name)
        return intent
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The whole object, the @Ignore stickers included, is written as one Serializable; CREATOR
        // reads it back with readSerializable and a cast.
        dest.writeSerializable(this)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StickerPack> {
            override fun createFromParcel(source: Parcel): StickerPack =
                source.readSerializable() as StickerPack

            override fun newArray(size: Int): Array<StickerPack?> = arrayOfNulls(size)
        }
    }
}
