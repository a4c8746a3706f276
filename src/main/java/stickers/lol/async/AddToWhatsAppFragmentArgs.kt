/*
 * Rebuilds this screen's navigation arguments from an Android Bundle that must carry one
 * StickerPack under the key "pack". fromBundle sets the class loader, checks that the key exists,
 * checks the pack type, casts the value and rejects null.
 */
package stickers.lol.async

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import stickers.lol.data.StickerPack

data class AddToWhatsAppFragmentArgs(val pack: StickerPack) : androidx.navigation.NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): AddToWhatsAppFragmentArgs {
            // The class loader is set before any read so that a parcelled StickerPack can be
            // unmarshalled with this app's classes.
            bundle.setClassLoader(AddToWhatsAppFragmentArgs::class.java.classLoader)
            val key = "pack"
            val value = if (bundle.containsKey(key)) {
                // The check tests the StickerPack class, not the stored value. If StickerPack
                // implemented neither interface, every call with the key present would throw.
                if (Parcelable::class.java.isAssignableFrom(StickerPack::class.java) || Serializable::class.java.isAssignableFrom(
                        StickerPack::class.java
                    )
                ) bundle.get(key) as StickerPack? else throw UnsupportedOperationException(
                    StickerPack::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            } else {
                throw IllegalArgumentException("Required argument \"pack\" is missing and does not have an android:defaultValue")
            }
            // A key that is present but holds null reaches this point, so a returned instance
            // always has a non-null pack.
            if (value == null) {
                throw IllegalArgumentException("Argument \"pack\" is marked as non-null but was passed a null value.")
            }
            return AddToWhatsAppFragmentArgs(value)
        }
    }
}
