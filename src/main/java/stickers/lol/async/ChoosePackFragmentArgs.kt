/*
 * Holds the arguments for the pack-choosing screen and rebuilds them from a Bundle. fromBundle
 * reads each of the keys "st", "stickerUri", "action" and "stickersUris" separately. A missing key
 * yields null, or ADD_TO for action, so an empty Bundle gives the same values as the no-argument
 * constructor. These are the keys that ChoosePackToNewPackAction.d writes.
 */
package stickers.lol.async

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import stickers.lol.data.Sticker
import stickers.lol.util.Actions
import androidx.navigation.NavArgs

data class ChoosePackFragmentArgs(
    val stickerUri: Uri?,
    val sticker: Sticker?,
    val action: Actions = Actions.ADD_TO,
    val stickersUris: Array<Uri>? = null,
) : NavArgs {

    /**
     * No-argument form: both sticker fields null, action ADD_TO and no URI array.
     */
    constructor() : this(null, null, Actions.ADD_TO, null)

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChoosePackFragmentArgs {
            // Set before any read so that objects stored in the bundle are unpacked with this
            // app's class loader.
            bundle.setClassLoader(ChoosePackFragmentArgs::class.java.classLoader)
            val __sticker : Sticker?
            if (bundle.containsKey("st")) {
                // Guards the cast below. If Sticker is neither Parcelable nor Serializable, the
                // read throws instead of returning a value.
                if (Parcelable::class.java.isAssignableFrom(Sticker::class.java) ||
                    Serializable::class.java.isAssignableFrom(Sticker::class.java)) {
                    // A key that is present but holds null gives a null sticker; unlike action, no
                    // null check follows.
                    __sticker = bundle.get("st") as Sticker?
                } else {
                    throw UnsupportedOperationException(Sticker::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }

            } else {
                __sticker = null
            }
            val __stickerUri : Uri?
            if (bundle.containsKey("stickerUri")) {
                // Uri implements Parcelable, so this branch is the one taken.
                if (Parcelable::class.java.isAssignableFrom(Uri::class.java) ||
                    Serializable::class.java.isAssignableFrom(Uri::class.java)) {
                    __stickerUri = bundle.get("stickerUri") as Uri?
                } else {
                    throw UnsupportedOperationException(Uri::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }

            } else {
                __stickerUri = null
            }
            val __action : Actions?
            if (bundle.containsKey("action")) {
                if (Parcelable::class.java.isAssignableFrom(Actions::class.java) ||
                    Serializable::class.java.isAssignableFrom(Actions::class.java)) {
                    __action = bundle.get("action") as Actions?
                } else {
                    throw UnsupportedOperationException(Actions::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // action is non-null in the class, so a key stored with null is rejected rather
                // than replaced. The ADD_TO default applies only when the key is missing.
                if (__action == null) {
                    throw IllegalArgumentException("Argument \"action\" is marked as non-null but was passed a null value.")
                }
            } else {
                __action = Actions.ADD_TO
            }
            val __stickersUris : Array<Uri>?
            if (bundle.containsKey("stickersUris")) {
                // The array comes back typed as Parcelable, so each element is cast to Uri into a
                // new array. An element that is not a Uri makes the cast throw.
                val stickersUrisRaw = bundle.getParcelableArray("stickersUris")
                if (stickersUrisRaw != null) {
                    val stickersUrisCopy = Array<Uri>(stickersUrisRaw.size) {
                        stickersUrisRaw[it] as Uri
                    }
                    __stickersUris = stickersUrisCopy
                } else {
                    // The key is present but holds null, so the result is the same as a missing
                    // key.
                    __stickersUris = null
                }
            } else {
                __stickersUris = null
            }
            // The constructor takes stickerUri before sticker, the reverse of the read order
            // above.
            return ChoosePackFragmentArgs(__stickerUri, __sticker, __action, __stickersUris)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ChoosePackFragmentArgs

        if (sticker != other.sticker) return false
        if (stickerUri != other.stickerUri) return false
        if (action != other.action) return false
        if (stickersUris != other.stickersUris) return false

        return true
    }

    override fun hashCode(): Int {
        // A null sticker contributes 0 through Kotlin's hashCode on a nullable value. Fields are
        // folded with the usual multiplier of 31. The URI array goes through contentHashCode, so
        // arrays with equal elements hash alike, and a null array counts as 0.
        var result = sticker.hashCode()
        result = 31 * result + (stickerUri?.hashCode() ?: 0)
        result = 31 * result + action.hashCode()
        result = 31 * result + (stickersUris?.contentHashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Labels the sticker by its bundle key "st". contentToString prints the URI array's
        // elements, or "null" when there is no array.
        return ("ChoosePackFragmentArgs("
                + "st=" + sticker
                + ", stickerUri=" + stickerUri
                + ", action=" + action
                + ", stickersUris=" + stickersUris.contentToString()
                + ")")
    }

}
