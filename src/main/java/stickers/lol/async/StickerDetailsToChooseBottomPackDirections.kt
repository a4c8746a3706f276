/*
 * Describes navigation from the sticker details screen to the pack chooser and packs its four
 * values into a Bundle. The keys match what ChooseBottomPackFragmentArgs.fromBundle reads, so
 * renaming one here without the other loses that value; the sticker is stored under "st". equals
 * treats two directions as equal when their fields are equal, with the URI array compared by
 * reference.
 */
package stickers.lol.async

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import stickers.lol.R
import stickers.lol.data.Sticker
import stickers.lol.util.Actions
import androidx.navigation.NavDirections

class StickerDetailsToChooseBottomPackDirections(
    @JvmField public val stickerUri: Uri? = null,
    @JvmField public val sticker: Sticker? = null,
    @JvmField public val action: Actions = Actions.ADD_TO,
    @JvmField public val stickersUris: Array<Uri?>? = null
) : NavDirections {
    /**
     * Navigation id of the action this object drives.
     */
    override val actionId: Int
        get() = R.id.action_stickerDetailsFragment_to_chooseBottomPackFragment

    /**
     * @return A [android.os.Bundle] that contains all the arguments to be retrieved later.
     */
    override val arguments: Bundle
        get() {
        val result = Bundle()

        // Sticker is written as Parcelable when it implements Parcelable, otherwise as
        // Serializable; with neither, the key is left out and the reader sees null.
        if (Parcelable::class.java.isAssignableFrom(Sticker::class.java)) {
            result.putParcelable("st", sticker as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Sticker::class.java)) {
            result.putSerializable("st", sticker as Serializable?)
        }

        if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
            result.putParcelable("stickerUri", stickerUri as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
            result.putSerializable("stickerUri", stickerUri as Serializable?)
        }

        if (Parcelable::class.java.isAssignableFrom(Actions::class.java)) {
            // action is non-null, so the reader's check against a null "action" value is never
            // triggered by this object.
            result.putParcelable("action", action as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Actions::class.java)) {
            result.putSerializable("action", action as Serializable)
        }

        // The array is written even when null; the reader then leaves stickersUris null.
        result.putParcelableArray("stickersUris", stickersUris)

        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is StickerDetailsToChooseBottomPackDirections) {
            return false
        }
        if (sticker != other.sticker) {
            return false
        }
        if (stickerUri != other.stickerUri) {
            return false
        }
        if (action != other.action) {
            return false
        }
        // Arrays are compared by reference, as in a generated data class.
        if (stickersUris != other.stickersUris) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // This is the same formula as ChooseBottomPackFragmentArgs.hashCode, so equal fields give
        // equal hashes in both classes; objects that are equal here share the same array, so their
        // content hashes agree.
        var result = (sticker?.hashCode() ?: 0) * 31
        result = (result + (stickerUri?.hashCode() ?: 0)) * 31
        result = (action.hashCode() + result) * 31
        return result + (stickersUris?.contentHashCode() ?: 0)
    }

    override fun toString(): String {
        return "ActionStickerDetailsFragmentToChooseBottomPackFragment(st=" + sticker + ", stickerUri=" +
                stickerUri + ", action=" + action + ", stickersUris=" + stickersUris.contentToString() + ")"
    }
}
