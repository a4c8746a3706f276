/*
 * Carries a required action and an optional sticker pack between navigation destinations as a
 * Bundle. toBundle stores them under the keys "action" and "pack". It picks putParcelable or
 * putSerializable by checking at run time which interface each declared class implements.
 * fromBundle reads the same keys back, so both methods must use the same names. A missing or null
 * action makes fromBundle throw, while a missing pack becomes null.
 */
package stickers.lol.async

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import stickers.lol.data.StickerPack
import stickers.lol.util.Actions

/**
 * Arguments of the new sticker picker fragment, read from and written to a [Bundle].
 */
public data class NewStickerPickerFragmentArgs(
    public val action: Actions,
    public val pack: StickerPack? = null
) : NavArgs {
    /**
     * Converts the arguments to a [Bundle].
     * @return [Bundle] containing the argument values.
     */
    public fun toBundle(): Bundle {
        val bundle = Bundle()
        // Parcelable is checked first, so a type that implements both interfaces is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(Actions::class.java)) {
            bundle.putParcelable("action", this.action as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Actions::class.java)) {
            bundle.putSerializable("action", this.action as Serializable)
        } else {
            // Action is required, so conversion fails here rather than leaving the value out.
            throw UnsupportedOperationException("${Actions::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        // Unlike action, pack has no else branch: if StickerPack were neither type, the key would
        // be left out and fromBundle would read the pack as null.
        if (Parcelable::class.java.isAssignableFrom(StickerPack::class.java)) {
            bundle.putParcelable("pack", this.pack as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(StickerPack::class.java)) {
            bundle.putSerializable("pack", this.pack as Serializable?)
        }
        return bundle
    }

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): NewStickerPickerFragmentArgs {
            // The class loader is set so that this module's Parcelable or Serializable classes can
            // be resolved when the values are read.
            bundle.setClassLoader(NewStickerPickerFragmentArgs::class.java.classLoader)
            val __action : Actions?
            if (bundle.containsKey("action")) {
                if (Parcelable::class.java.isAssignableFrom(Actions::class.java) ||
                        Serializable::class.java.isAssignableFrom(Actions::class.java)) {
                    // Bundle.get returns the stored object whichever put method wrote it, so a
                    // single cast covers both cases.
                    __action = bundle.get("action") as Actions?
                } else {
                    throw UnsupportedOperationException(Actions::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected, because action is non-null.
                if (__action == null) {
                    throw IllegalArgumentException(
                            "Argument \"action\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"action\" is missing and does not have an android:defaultValue")
            }
            val __pack : StickerPack?
            if (bundle.containsKey("pack")) {
                if (Parcelable::class.java.isAssignableFrom(StickerPack::class.java) ||
                        Serializable::class.java.isAssignableFrom(StickerPack::class.java)) {
                    __pack = bundle.get("pack") as StickerPack?
                } else {
                    throw UnsupportedOperationException(StickerPack::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // An absent key gives the same null as the constructor default.
                __pack = null
            }
            return NewStickerPickerFragmentArgs(__action, __pack)
        }
    }
}
