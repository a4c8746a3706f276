/*
 * Navigation action from the picker screen to the add-sticker-to-pack screen. It writes the same
 * Bundle keys as the files-screen action: pack, st, action, stickerUri and stickersUris. Each
 * object is stored as Parcelable or Serializable, chosen by what its class implements.
 */
package stickers.lol.async

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import stickers.lol.data.Sticker
import stickers.lol.data.StickerPack
import stickers.lol.util.Actions

data class ActionPickerActionFragmentToAddStickerToPackFragment(
    val action: Actions,
    val pack: StickerPack?,
    val st: Sticker?,
    val stickerUri: Uri?,
    val stickersUris: Array<Uri>?
) : NavDirections {
    override val actionId: Int get() {
        return stickers.lol.R.id.action_pickerActionFragment_to_addStickerToPackFragment
    }

    override val arguments: Bundle get() {
        val result = Bundle()
        // Pack and sticker are optional: if their class implements neither interface, the key is
        // left out rather than causing an error.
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

        // This is the only branch with an else that throws, so an unsupported Actions type fails
        // every time arguments is read.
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

        // No type check is needed here, since the array type already holds Parcelable Uri values.
        result.putParcelableArray("stickersUris", this.stickersUris)
        return result
    }
}
