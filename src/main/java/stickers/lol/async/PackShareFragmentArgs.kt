/*
 * Turns a Bundle back into the single non-null StickerPack argument, throwing when the key is
 * absent, the type cannot be stored in a Bundle, or the value is null.
 */
package stickers.lol.async

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import java.io.Serializable

import stickers.lol.data.StickerPack

data class PackShareFragmentArgs(val pack: StickerPack) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): PackShareFragmentArgs {
            // Setting the class loader before the read lets the Bundle find StickerPack when
            // unparcelling.
            bundle.classLoader = PackShareFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("pack")) {
                throw IllegalArgumentException("Required argument \"pack\" is missing and does not have an android:defaultValue")
            } else {
                // StickerPack is checked by reflection for Parcelable or Serializable; if it is
                // neither, UnsupportedOperationException is thrown.
                if (!Parcelable::class.java.isAssignableFrom(StickerPack::class.java) &&
                    !Serializable::class.java.isAssignableFrom(StickerPack::class.java)
                ) {
                    throw UnsupportedOperationException(StickerPack::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                } else {
                    // For example, a bundle with pack set to null gets past containsKey and throws
                    // here instead.
                    val pack: StickerPack?
                    @Suppress("DEPRECATION") pack = bundle["pack"] as StickerPack?
                    if (pack == null) {
                        throw IllegalArgumentException("Argument \"pack\" is marked as non-null but was passed a null value.")
                    } else {
                        return PackShareFragmentArgs(pack)
                    }
                }
            }
        }
    }

}
