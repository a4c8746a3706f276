/*
 * Packs the arguments for the navigation action from the new-sticker picker to the add-sticker
 * screen into a Bundle under the keys "action", "pack", "st", "stickerUri" and "stickersUris". For
 * each field's declared class, the arguments getter chooses putParcelable or putSerializable
 * through a runtime check, so the receiving screen must read the same keys with the matching
 * getter. equals, hashCode and toString work over the same five fields.
 */
package stickers.lol.async

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import java.util.Arrays
import stickers.lol.R
import stickers.lol.data.Sticker
import stickers.lol.data.StickerPack
import stickers.lol.util.Actions

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class ActionNewStickerPickerToAddStickerDirections(
    val action: Actions,
    val pack: StickerPack?,
    val sticker: Sticker?,
    val stickerUri: Uri?,
    val stickerUris: Array<Uri>?
) : NavDirections {
    /**
     * Fixed navigation action id, so every instance targets the same action whatever its field
     * values are.
     */
    override val actionId: Int = R.id.action_newStickerPickerFragment_to_addStickerToPackFragment

    override val arguments: Bundle
        get() {
            // A new Bundle is built on each read. For pack, sticker and stickerUri, the key is
            // left out when the class is neither Parcelable nor Serializable, and a null field is
            // stored as a null value under its key.
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(StickerPack::class.java)) {
                result.putParcelable("pack", this.pack as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(StickerPack::class.java)) {
                result.putSerializable("pack", this.pack as Serializable?)
            }

            if (Parcelable::class.java.isAssignableFrom(Sticker::class.java)) {
                result.putParcelable("st", this.sticker as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Sticker::class.java)) {
                result.putSerializable("st", this.sticker as Serializable?)
            }
            // Unlike the nullable fields, action is required: when Actions is neither Parcelable
            // nor Serializable, the getter throws instead of skipping the key.
            if (Parcelable::class.java.isAssignableFrom(Actions::class.java)) {
                result.putParcelable("action", this.action as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Actions::class.java)) {
                result.putSerializable("action", this.action as Serializable)
            } else {
                throw UnsupportedOperationException(Actions::class.java.name + " must implement Parcelable or Serializable or must" + " be an Enum.")
            }
            if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
                result.putParcelable("stickerUri", this.stickerUri as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
                result.putSerializable("stickerUri", this.stickerUri as Serializable?)
            }


                // Stored without a type check under "stickersUris", which is spelled differently
                // from the field; a null array is put as null.
                result.putParcelableArray("stickersUris", stickerUris)
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionNewStickerPickerToAddStickerDirections) return false

        val directions = other as ActionNewStickerPickerToAddStickerDirections
        if (this.action != directions.action) return false
        if (this.pack != directions.pack) return false
        if (this.sticker != directions.sticker) return false
        if (this.stickerUri != directions.stickerUri) return false

        if (this.stickerUris != directions.stickerUris) return false

        return true
    }

    override fun hashCode(): Int {
        // Each nullable field adds 0 when it is null, and the array contributes through its
        // contents. With all four nullable fields null, the result is action.hashCode() multiplied
        // by 31^4 = 923521.
        var result = action.hashCode()
        result = 31 * result + (pack?.hashCode() ?: 0)
        result = 31 * result + (sticker?.hashCode() ?: 0)
        result = 31 * result + (stickerUri?.hashCode() ?: 0)
        result = 31 * result + (stickerUris?.contentHashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return (
            "ActionNewStickerPickerFragmentToAddStickerToPackFragment(action=" + action + ", pack=" +
                pack + ", st=" + sticker + ", stickerUri=" + stickerUri + ", stickersUris=" + Arrays.toString(stickerUris) + ")"
            )
    }
}
