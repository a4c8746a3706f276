/*
 * Rebuilds the edit-pack screen's navigation argument from a Bundle: fromBundle reads the required
 * "pack" entry, checks that StickerPack is a type a Bundle can carry, and throws on a missing key
 * or a null value, so every constructed instance holds a non-null pack.
 */
package stickers.lol.async

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import stickers.lol.data.StickerPack

data class EditPackFragmentArgs(

    val pack: StickerPack

) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EditPackFragmentArgs {
            // The class loader is set first so that a Parcelable StickerPack stored in the bundle
            // can be unmarshalled with this app's classes.
            bundle.setClassLoader(EditPackFragmentArgs::class.java.classLoader)
            val __pack : StickerPack?
            if (bundle.containsKey("pack")) {
                if (Parcelable::class.java.isAssignableFrom(StickerPack::class.java) ||
                		Serializable::class.java.isAssignableFrom(StickerPack::class.java)) {
                    __pack = bundle.get("pack") as StickerPack?
                } else {
                    throw UnsupportedOperationException(StickerPack::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if(__pack == null) {
                    throw IllegalArgumentException("Argument \"pack\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"pack\" is missing and does not have an android:defaultValue")
            }
            return EditPackFragmentArgs(__pack)
        }
    }
}
