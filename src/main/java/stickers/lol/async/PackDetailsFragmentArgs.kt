/*
 * Reads the required sticker pack navigation argument from a Bundle, rejecting a missing key, an
 * unsupported type or a null value with an exception.
 */
package stickers.lol.async

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import stickers.lol.data.StickerPack

data class PackDetailsFragmentArgs(
    val pack: StickerPack
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PackDetailsFragmentArgs {
            // Set before reading so the pack can be restored with the app's class loader.
            bundle.setClassLoader(PackDetailsFragmentArgs::class.java.classLoader)
            return PackDetailsFragmentArgs(
                bundle.run {
                    // A key that holds null passes this check and fails at the elvis below.
                    if (!containsKey("pack")) {
                        throw IllegalArgumentException("Required argument \"pack\" is missing and does not have an android:defaultValue")
                    }
                    // Checks StickerPack's class, not the stored value; it passes when the class
                    // implements either interface.
                    if (!Parcelable::class.java.isAssignableFrom(StickerPack::class.java) && !Serializable::class.java.isAssignableFrom(
                            StickerPack::class.java
                        )
                    ) {
                        throw UnsupportedOperationException(StickerPack::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                    get("pack") as StickerPack?
                }
                    ?: throw IllegalArgumentException("Argument \"pack\" is marked as non-null but was passed a null value.")
            )
        }
    }
}
