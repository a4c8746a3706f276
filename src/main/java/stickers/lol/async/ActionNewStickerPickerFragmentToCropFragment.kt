/*
 * Builds the navigation arguments for moving from the new-sticker picker to the crop screen. The
 * data class holds an image Uri, an Actions value and an optional StickerPack. Each read of
 * arguments packs them into a fresh Bundle under the keys imageUri, action and pack, which the
 * destination must read back with the same names and types.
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

data class ActionNewStickerPickerFragmentToCropFragment(
        val imageUri: Uri,
        val action: Actions,
        val pack: StickerPack?
) : NavDirections {
    override val actionId: Int = R.id.action_newStickerPickerFragment_to_cropFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // These class checks give the same answer for a type every time, so the same branch
            // always runs; Android's Uri implements Parcelable, so it is stored as a parcelable.
            if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
                result.putParcelable("imageUri", imageUri as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
                result.putSerializable("imageUri", imageUri as Serializable)
            } else {
                throw UnsupportedOperationException(Uri::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            if (Parcelable::class.java.isAssignableFrom(Actions::class.java)) {
                result.putParcelable("action", action as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Actions::class.java)) {
                result.putSerializable("action", action as Serializable)
            } else {
                throw UnsupportedOperationException(Actions::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // A null pack is stored as null; if StickerPack implemented neither interface, the key
            // would be left out instead of throwing.
            if (Parcelable::class.java.isAssignableFrom(StickerPack::class.java)) {
                result.putParcelable("pack", pack as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(StickerPack::class.java)) {
                result.putSerializable("pack", pack as Serializable?)
            }
            return result
        }
}
