package stickers.lol.async

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import java.util.Arrays
import stickers.lol.R
import stickers.lol.data.Sticker
import stickers.lol.util.Actions

/**
 * Navigation directions from the new-sticker picker to the choose-pack screen. They carry an
 * optional sticker, a single sticker URI and an array of URIs, plus an action that defaults to
 * ADD_TO. The arguments getter builds a new Bundle on each read. hashCode and toString are
 * overridden so that the URI array counts by its contents.
 */
data class NewStickerPickerToChoosePackAction(
    val stickerUri: Uri? = null,
    val sticker: Sticker? = null,
    val action: Actions = Actions.ADD_TO,
    val stickersUris: Array<Uri>? = null
) : NavDirections {

    override val actionId: Int = R.id.action_newStickerPickerFragment_to_choosePackFragment
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Each value is written as Parcelable when its class implements Parcelable, otherwise
            // as Serializable. If the class is neither, no entry is written under that key.
            if (Parcelable::class.java.isAssignableFrom(Sticker::class.java)) {
                result.putParcelable("st", sticker as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Sticker::class.java)) {
                result.putSerializable("st", sticker)
            }
            if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
                result.putParcelable("stickerUri", stickerUri as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
                result.putSerializable("stickerUri", stickerUri as Serializable?)
            }
            if (Parcelable::class.java.isAssignableFrom(Actions::class.java)) {
                result.putParcelable("action", action as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Actions::class.java)) {
                result.putSerializable("action", action as Serializable)
            }
            // A null array is still stored under "stickersUris" as a null entry.
            result.putParcelableArray("stickersUris", stickersUris)
            return result
        }

    // Sticker comes first in the hash, ahead of the constructor order
    override fun hashCode(): Int {
        var result = sticker?.hashCode() ?: 0
        result = 31 * result + (stickerUri?.hashCode() ?: 0)
        result = 31 * result + action.hashCode()
        // Arrays.hashCode hashes the URIs themselves, so two arrays holding equal URIs in the same
        // order give the same value.
        result = 31 * result + (stickersUris?.let { Arrays.hashCode(it) } ?: 0)
        return result
    }

    override fun toString(): String {
        // The text uses the key "st" for the sticker and prints the array's elements rather than
        // its reference.
        return "ActionNewStickerPickerFragmentToChoosePackFragment(st=" + sticker + ", stickerUri=" + stickerUri +
            ", action=" + action + ", stickersUris=" + Arrays.toString(stickersUris) + ")"
    }
}
