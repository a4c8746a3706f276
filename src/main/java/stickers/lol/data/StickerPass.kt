/*
 * Carries a sticker's file name and pack id between Android components as a Parcelable. The parcel
 * constructor must read the two strings in the same order that writeToParcel writes them.
 */
package stickers.lol.data

import android.os.Parcel
import android.os.Parcelable

data class StickerPass(
    var fileName: String,
    var packId: String
) : Parcelable {

    /**
     * A null string read from the parcel becomes the text "null" through toString(), so neither
     * field is ever null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().toString(),
        parcel.readString().toString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fileName)
        parcel.writeString(packId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StickerPass> {
        override fun createFromParcel(parcel: Parcel): StickerPass {
            return StickerPass(parcel)
        }

        override fun newArray(size: Int): Array<StickerPass?> {
            return arrayOfNulls(size)
        }
    }
}
