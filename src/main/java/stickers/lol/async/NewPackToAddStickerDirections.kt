/*
 * Carries the arguments for the navigation action from the new-pack screen to the add-sticker
 * screen. These are an Actions value plus an optional pack, single sticker, single sticker Uri and
 * array of sticker Uris. The arguments getter builds a fresh Bundle each time it is read, trying
 * Parcelable before Serializable for each type. Only action is mandatory, and its type must
 * implement one of the two interfaces or the getter throws. The equality and hashing members let
 * the object be compared as a value.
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

class NewPackToAddStickerDirections(
    val action:
    Actions, val pack: StickerPack?, val sticker: Sticker?,
    val stickerUri: Uri?,
    val stickersUris: Array<Uri>?
) : NavDirections {
    override val actionId: Int = R.id.action_newPackFragment_to_addStickerToPackFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(StickerPack::class.java)) {
                result.putParcelable("pack", pack as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(
                    StickerPack::class.java
                )
            ) {
                result.putSerializable("pack", pack as Serializable?)
            }
            if (Parcelable::class.java.isAssignableFrom(Sticker::class.java)) {
                // The sticker goes under the short key "st", which the toString label mirrors.
                result.putParcelable("st", sticker as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Sticker::class.java)) {
                result.putSerializable("st", sticker as Serializable?)
            }
            if (Parcelable::class.java.isAssignableFrom(Actions::class.java)) {
                result.putParcelable("action", action as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(
                    Actions::class.java
                )
            ) {
                result.putSerializable("action", action as Serializable)
            } else {
                throw UnsupportedOperationException(Actions::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
            }
            if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
                // Uri is Parcelable on Android, so both a null and a real stickerUri are stored
                // through this branch.
                result.putParcelable("stickerUri", stickerUri as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(
                    Uri::class.java
                )
            ) {
                result.putSerializable("stickerUri", stickerUri as Serializable?)
            }
            // The array is stored as-is with no type check; a null array is allowed and is kept as
            // a null entry.
            result.putParcelableArray("stickersUris", stickersUris)
            return result
        }

    override fun equals(`object`: Any?): Boolean {
        if (this === `object`) {
            return true
        }
        if (`object` == null || this.javaClass != `object`.javaClass) {
            return false
        }
        val that = `object` as NewPackToAddStickerDirections
        if (action != that.action) {
            return false
        }
        if (if (pack != null) pack != that.pack else that.pack != null) {
            return false
        }
        if (if (sticker != null) sticker != that.sticker else that.sticker != null) {
            return false
        }
        if (if (stickerUri != null) stickerUri != that.stickerUri else that.stickerUri != null) {
            return false
        }
        // Kotlin's != on arrays compares references, so only the same array instance, or both
        // null, counts as equal here.
        return if (stickersUris != that.stickersUris) false else true
    }

    override fun hashCode(): Int {
        var result = if (action != null) action.hashCode() else 0
        result = 31 * result + if (pack != null) pack.hashCode() else 0
        result = 31 * result + if (sticker != null) sticker.hashCode() else 0
        result = 31 * result + if (stickerUri != null) stickerUri.hashCode() else 0
        // Arrays.hashCode hashes by content and returns 0 for null; with all earlier terms 0, the
        // result is just this array's content hash.
        result = 31 * result + Arrays.hashCode(stickersUris)
        return result
    }

    override fun toString(): String {
        // Arrays.toString prints the Uris themselves rather than the array's identity.
        return ("ActionNewPackFragmentToAddStickerToPackFragment(" + ("action=" + action) + ", " + ("pack=" + pack) + ", " + ("st=" + sticker) + ", " + ("stickerUri=" + stickerUri) + ", " + ("stickersUris=" + Arrays.toString(stickersUris)) + ")")
    }
}
