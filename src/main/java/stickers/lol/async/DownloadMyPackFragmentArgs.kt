/*
 * Rebuilds the navigation argument holding one StickerPack from a Bundle, throwing when the key is
 * missing, the type is unsupported or the value is null.
 */
package stickers.lol.async

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import java.io.Serializable

import stickers.lol.data.StickerPack

data class DownloadMyPackFragmentArgs(val pack: StickerPack) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): DownloadMyPackFragmentArgs {
            // The class loader is set first so that reading the stored pack can resolve the
            // StickerPack class.
            bundle.classLoader = DownloadMyPackFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("pack")) {
                throw IllegalArgumentException("Required argument \"pack\" is missing and does not have an android:defaultValue")
            } else {
                // This reflective check requires StickerPack to be Parcelable or Serializable to
                // come out of a Bundle; otherwise it throws UnsupportedOperationException.
                if (!Parcelable::class.java.isAssignableFrom(StickerPack::class.java) &&
                    !Serializable::class.java.isAssignableFrom(StickerPack::class.java)
                ) {
                    throw UnsupportedOperationException(StickerPack::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                } else {
                    // A key that is present but mapped to null passes containsKey, yet fails here
                    // with IllegalArgumentException.
                    val pack: StickerPack?
                    @Suppress("DEPRECATION") pack = bundle["pack"] as StickerPack?
                    if (pack == null) {
                        throw IllegalArgumentException("Argument \"pack\" is marked as non-null but was passed a null value.")
                    } else {
                        return DownloadMyPackFragmentArgs(pack)
                    }
                }
            }
        }
    }

}
