/*
 * A sticker as a Room row, a list item and a Parcelable at once; the @Ignore fields live only in
 * memory and are never written to the table. It crosses a Parcel by writing itself whole as one
 * Serializable, so every field it holds must stay serializable.
 */
package stickers.lol.data

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.io.Serializable
import java.util.Date

/**
 * A sticker row; packId names its StickerPack. emojis are stored as a JSON array.
 */
@Entity(tableName = "Sticker")
data class Sticker(
    @PrimaryKey(autoGenerate = true) var id: Int,
    var fileName: String?,
    var packName: String?,
    var packId: String?,
    var fileUri: String?,
    var size: Long,
    var downloads: Long,
    var animated: Boolean,
    var lastUpdateDate: Date?,
    var isFavorite: Boolean,
    var emojis: List<String>
) : RecyclerItem, Parcelable, Serializable {

    @Ignore
    var isAddSticker: Boolean = false

    @Ignore
    var showWithAnimation: Boolean = false

    @Ignore
    var showOrder: Int = 0

    @Ignore
    var position: Int = 0

    override val genreIds: List<Int>
        get() = emptyList()

    fun addEmoji(emoji: String) {
        // Builds a new list instead of changing the old one, so emojis may be an immutable list
        // and anyone holding the previous list does not see the added emoji.
        emojis = emojis + emoji
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(this)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Sticker> {
            override fun createFromParcel(source: Parcel): Sticker = source.readSerializable() as Sticker

            override fun newArray(size: Int): Array<Sticker?> = arrayOfNulls(size)
        }
    }
}
