/*
 * Rebuilds the pack chooser's navigation arguments from a Bundle and gives them value-style
 * hashCode and toString. fromBundle reads the four keys that
 * StickerDetailsToChooseBottomPackDirections writes ("st", "stickerUri", "action",
 * "stickersUris"). Each missing key keeps its default, so an empty bundle yields a null sticker,
 * null URIs and action ADD_TO.
 */
package stickers.lol.async

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import stickers.lol.data.Sticker
import stickers.lol.util.Actions

public data class ChooseBottomPackFragmentArgs(
    @JvmField public val stickerUri: Uri? = null,
    @JvmField public val st: Sticker? = null,
    @JvmField public val action: Actions = Actions.ADD_TO,
    @JvmField public val stickersUris: kotlin.Array<Uri>? = null
) : androidx.navigation.NavArgs {

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): ChooseBottomPackFragmentArgs {
            // The bundle gets this class's loader before any read, so that the app's own Sticker
            // type can be unparcelled.
            bundle.classLoader = ChooseBottomPackFragmentArgs::class.java.classLoader
            var __st : Sticker? = null
            if (bundle.containsKey("st")) {
                // The check tests the Sticker class, not the value, so it gives the same answer on
                // every call; a class with neither interface makes every bundle holding "st"
                // throw.
                if (Parcelable::class.java.isAssignableFrom(Sticker::class.java) ||
                            Serializable::class.java.isAssignableFrom(Sticker::class.java)) {
                    __st = bundle.get("st") as Sticker?
                } else {
                    throw UnsupportedOperationException(Sticker::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            }
            var __stickerUri : Uri? = null
            if (bundle.containsKey("stickerUri")) {
                if (Parcelable::class.java.isAssignableFrom(Uri::class.java) ||
                            Serializable::class.java.isAssignableFrom(Uri::class.java)) {
                    __stickerUri = bundle.get("stickerUri") as Uri?
                } else {
                    throw UnsupportedOperationException(Uri::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            }
            var __action : Actions? = Actions.ADD_TO
            if (bundle.containsKey("action")) {
                if (Parcelable::class.java.isAssignableFrom(Actions::class.java) ||
                            Serializable::class.java.isAssignableFrom(Actions::class.java)) {
                    __action = bundle.get("action") as Actions?
                } else {
                    throw UnsupportedOperationException(Actions::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A present key holding null is rejected rather than replaced by ADD_TO; only a
                // missing key gets the default.
                if (__action == null) {
                    throw IllegalArgumentException("Argument \"action\" is marked as non-null but was passed a null value.")
                }
            }
            var __stickersUris : kotlin.Array<Uri>? = null
            if (bundle.containsKey("stickersUris")) {
                // The array comes back with Parcelable elements and each is cast to Uri, so a
                // non-Uri element makes the cast throw; a present key holding null leaves the
                // field null.
                val stickersUrisBundleList = bundle.getParcelableArray("stickersUris")
                if (stickersUrisBundleList != null) {
                    __stickersUris = (stickersUrisBundleList.map {
                        it as Uri
                    } as java.util.List<Uri>).toTypedArray()
                }
            }
            return ChooseBottomPackFragmentArgs(
                    st = __st,
                    stickerUri = __stickerUri,
                    action = __action ?: Actions.ADD_TO,
                    stickersUris = __stickersUris
            )
        }
    }

    override fun hashCode(): Int {
        // Example: with st and stickerUri null the first two steps give 0, then an action hash h
        // gives h*31, plus the array's content hash, or 0 when stickersUris is null.
        var result = (st?.hashCode() ?: 0) * 31
        result = (result + (stickerUri?.hashCode() ?: 0)) * 31
        result = (action.hashCode() + result) * 31
        return result + (stickersUris?.contentHashCode() ?: 0)
    }

    override fun toString(): kotlin.String {
        return "ChooseBottomPackFragmentArgs(" + "st=" + st + ", " + "stickerUri=" +
                stickerUri + ", " + "action=" + action + ", " + "stickersUris=" +
                stickersUris.contentToString() + ")"
    }
}
