/*
 * Holds the sticker and pack passed to the sticker details screen as navigation arguments, and
 * rebuilds them from a Bundle under the keys "st" and "pack". fromBundle checks the keys in order,
 * so a missing or null sticker fails before the pack is read.
 */
package stickers.lol.async

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import stickers.lol.data.Sticker
import stickers.lol.data.StickerPack

data class MyStickerDetailsArgs(
    val sticker: Sticker,
    val pack: StickerPack
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MyStickerDetailsArgs {
            // Setting the class loader first lets the bundle unmarshal the app's Sticker and
            // StickerPack classes when their values are read.
            bundle.setClassLoader(MyStickerDetailsArgs::class.java.classLoader)
            
            val sticker: Sticker
            if (!bundle.containsKey("st")) {
                throw IllegalArgumentException("Required argument \"st\" is missing and does not have an android:defaultValue")
            } else if (!Parcelable::class.java.isAssignableFrom(Sticker::class.java) && !Serializable::class.java.isAssignableFrom(Sticker::class.java)) {
                throw UnsupportedOperationException(Sticker::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
            } else {
                // A key that is present but holds null passes containsKey, so the null case is
                // rejected here.
                sticker = bundle.get("st") as Sticker?
                    ?: throw IllegalArgumentException("Argument \"st\" is marked as non-null but was passed a null value.")
            }

            val pack: StickerPack
            if (!bundle.containsKey("pack")) {
                throw IllegalArgumentException("Required argument \"pack\" is missing and does not have an android:defaultValue")
            } else if (!Parcelable::class.java.isAssignableFrom(StickerPack::class.java) && !Serializable::class.java.isAssignableFrom(StickerPack::class.java)) {
                throw UnsupportedOperationException(StickerPack::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
            } else {
                pack = bundle.get("pack") as StickerPack?
                    ?: throw IllegalArgumentException("Argument \"pack\" is marked as non-null but was passed a null value.")
            }

            return MyStickerDetailsArgs(sticker, pack)
        }
    }

    override fun toString(): String {
        // The label says MyStickerDetailsFragmentArgs and st rather than this class's name and
        // property name.
        return "MyStickerDetailsFragmentArgs(st=$sticker, pack=$pack)"
    }
}
