/*
 * Arguments for the modal bottom sheet, which needs exactly one StickerPack. fromBundle requires
 * the "pack" key. It throws IllegalArgumentException when the key is missing or holds null,
 * because there is no default to fall back on.
 */
package stickers.lol.async

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import stickers.lol.data.StickerPack
import androidx.navigation.NavArgs

data class ModalBottomSheetArgs(
    val pack: StickerPack
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): ModalBottomSheetArgs {
            // Lets the stored pack be unpacked with this app's class loader before it is read.
            bundle.setClassLoader(ModalBottomSheetArgs::class.java.classLoader)
            val __pack : StickerPack?
            if (bundle.containsKey("pack")) {
                // If StickerPack is neither Parcelable nor Serializable, the read stops with
                // UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(StickerPack::class.java) ||
                    Serializable::class.java.isAssignableFrom(StickerPack::class.java)) {
                    __pack = bundle.get("pack") as StickerPack?
                } else {
                    throw UnsupportedOperationException(StickerPack::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__pack == null) {
                    throw IllegalArgumentException("Argument \"pack\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"pack\" is missing and does not have an android:defaultValue")
            }
            return ModalBottomSheetArgs(__pack)
        }
    }

    /**
     * The printed label differs from the class name; equality and hashing still come from the data
     * class.
     */
    override fun toString(): String {
        return "ModalBottomSheetDialogFragmentArgs(pack=" + pack + ")"
    }

}
