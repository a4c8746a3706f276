/*
 * Navigation action from the files screen to the add-sticker-to-pack screen that packs the action,
 * an optional pack and sticker, one URI and a URI array into a Bundle. Each object goes in as
 * Parcelable if its class implements Parcelable, otherwise as Serializable. The check is made on
 * the class, not on the value, so a null value is still stored under its key.
 */
package stickers.lol.async

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import stickers.lol.data.Sticker
import stickers.lol.data.StickerPack
import stickers.lol.util.Actions

data class ActionFilesFragmentToAddStickerToPackFragment(
    val action: Actions,
    val pack: StickerPack?,
    val st: Sticker?,
    val stickerUri: Uri?,
    val stickersUris: Array<Uri>?
) : NavDirections {
    override val actionId: Int get() {
        return stickers.lol.R.id.action_filesFragment_to_addStickerToPackFragment
    }

    override val arguments: Bundle get() {
        val result = Bundle()
        // If the class of pack or sticker implements neither interface, that value is skipped
        // without error and its key is missing from the Bundle.
        if (Parcelable::class.java.isAssignableFrom(StickerPack::class.java)) {
            result.putParcelable("pack", this.pack as Parcelable?)
        } else if (java.io.Serializable::class.java.isAssignableFrom(StickerPack::class.java)) {
            result.putSerializable("pack", this.pack as java.io.Serializable?)
        }

        if (Parcelable::class.java.isAssignableFrom(Sticker::class.java)) {
            result.putParcelable("st", this.st as Parcelable?)
        } else if (java.io.Serializable::class.java.isAssignableFrom(Sticker::class.java)) {
            result.putSerializable("st", this.st as java.io.Serializable?)
        }

        // Action is not nullable, so a class that fits neither branch throws
        // UnsupportedOperationException when arguments is read instead of being skipped.
        if (Parcelable::class.java.isAssignableFrom(Actions::class.java)) {
            result.putParcelable("action", this.action as Parcelable)
        } else if (java.io.Serializable::class.java.isAssignableFrom(Actions::class.java)) {
            result.putSerializable("action", this.action as java.io.Serializable)
        } else {
            throw UnsupportedOperationException(Actions::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
            result.putParcelable("stickerUri", this.stickerUri as Parcelable?)
        } else if (java.io.Serializable::class.java.isAssignableFrom(Uri::class.java)) {
            result.putSerializable("stickerUri", this.stickerUri as java.io.Serializable?)
        }

        // The array is passed straight through, because Uri is Parcelable. A null array is stored
        // as null.
        result.putParcelableArray("stickersUris", this.stickersUris)
        return result
    }
}
