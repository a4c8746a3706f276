/*
 * Builds the navigation request from the picker screen to the crop screen, carrying an image Uri,
 * an Actions value and an optional StickerPack. actionId always returns the same action resource,
 * and arguments packs the three values into a new Bundle under the keys "imageUri", "action" and
 * "pack". For each value it picks putParcelable or putSerializable by checking the declared class
 * at runtime. equals, hashCode and toString all work on those three values, so two instances built
 * from equal values compare equal.
 */
package stickers.lol.async

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import stickers.lol.R
import stickers.lol.data.StickerPack
import stickers.lol.util.Actions

class ActionPickerToCropDirections(
    val imageUri: Uri,
    val action: Actions,
    val pack: StickerPack?,
) : NavDirections {
    /**
     * One fixed action resource, shared by every instance whatever its arguments.
     */
    val destinationId: Int =
        R.id.action_pickerActionFragment_to_cropFragment

    override val actionId: Int get() {
        return destinationId
    }

    /**
     * A new Bundle is built on each read, so changing a returned Bundle does not affect later
     * reads.
     */
    override val arguments: Bundle get() {
        val result = Bundle()
        // The check is on the class, not the instance; android.net.Uri implements Parcelable, so
        // the Parcelable branch is the one taken.
        if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
            result.putParcelable("imageUri", this.imageUri as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
            result.putSerializable("imageUri", this.imageUri as Serializable)
        } else {
            throw UnsupportedOperationException(
                Uri::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        // If Actions is an enum class, it takes the Serializable branch, because Java enums
        // implement Serializable.
        if (Parcelable::class.java.isAssignableFrom(Actions::class.java)) {
            result.putParcelable("action", this.action as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Actions::class.java)) {
            result.putSerializable("action", this.action as Serializable)
        } else {
            throw UnsupportedOperationException(
                Actions::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        // pack is cast to a nullable type, so a null pack is stored as null under "pack". If
        // StickerPack is neither Parcelable nor Serializable, no "pack" key is written and nothing
        // is thrown, unlike the two required values.
        if (Parcelable::class.java.isAssignableFrom(StickerPack::class.java)) {
            result.putParcelable("pack", this.pack as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(StickerPack::class.java)) {
            result.putSerializable("pack", this.pack as Serializable?)
        }
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other == null || other !is ActionPickerToCropDirections) {
            return false
        } else {
            val otherDirections: ActionPickerToCropDirections = other as ActionPickerToCropDirections
            if (this.imageUri != otherDirections.imageUri) {
                return false
            } else if (this.action != otherDirections.action) {
                return false
            } else {
                return this.pack == otherDirections.pack
            }
        }
    }

    override fun hashCode(): Int {
        var result = this.imageUri.hashCode()
        result = 31 * result + this.action.hashCode()
        // A null pack adds 0, so the hash is (31*uriHash + actionHash)*31 + packHash, with
        // packHash = 0 when pack is null.
        result = 31 * result + if (this.pack != null) this.pack.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "ActionPickerActionFragmentToCropFragment(imageUri=${this.imageUri}, action=${this.action}, pack=${this.pack})"
    }
}
