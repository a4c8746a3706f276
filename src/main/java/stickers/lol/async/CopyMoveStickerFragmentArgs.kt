/*
 * Rebuilds the arguments for copying or moving a sticker from a navigation Bundle. Both st and
 * action are required: fromBundle throws IllegalArgumentException when either key is missing or
 * holds null. It throws UnsupportedOperationException if a declared type is neither Parcelable nor
 * Serializable. Only reading is provided, and the keys "st" and "action" must match those the
 * sender writes.
 */
package stickers.lol.async

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import stickers.lol.data.Sticker
import stickers.lol.util.Actions

data class CopyMoveStickerFragmentArgs(
    val st: Sticker,
    val action: Actions,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CopyMoveStickerFragmentArgs {
            // The class loader is set before any get so that app-defined Parcelable types such as
            // Sticker can be unparcelled.
            bundle.setClassLoader(CopyMoveStickerFragmentArgs::class.java.classLoader)
            // st is checked and read before action, so a bundle missing both keys reports st
            // first.
            if (!bundle.containsKey("st")) {
                throw IllegalArgumentException("Required argument \"st\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(Sticker::class.java) &&
                !Serializable::class.java.isAssignableFrom(Sticker::class.java)
            ) {
                throw UnsupportedOperationException(
                    Sticker::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            val st = bundle.get("st") as Sticker?
                ?: throw IllegalArgumentException("Argument \"st\" is marked as non-null but was passed a null value.")
            if (!bundle.containsKey("action")) {
                throw IllegalArgumentException("Required argument \"action\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(Actions::class.java) &&
                !Serializable::class.java.isAssignableFrom(Actions::class.java)
            ) {
                throw UnsupportedOperationException(
                    Actions::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // A present key holding null fails here with a different message from a missing key.
            val action = bundle.get("action") as Actions?
                ?: throw IllegalArgumentException("Argument \"action\" is marked as non-null but was passed a null value.")
            return CopyMoveStickerFragmentArgs(st, action)
        }
    }
}
