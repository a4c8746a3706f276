/*
 * Rebuilds the pack-details screen arguments from a Bundle. pack is required and must be non-null.
 * The other four keys fall back to the same defaults the constructor declares when they are
 * absent.
 */
package stickers.lol.async

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import stickers.lol.data.StickerPack
import stickers.lol.util.Actions

data class MyPackDetailsFragmentArgs(val pack: StickerPack, val animateFirstItem: Boolean = false, val newItems: Int = 0, val action: Actions = Actions.SELECT, val addToWA: Boolean = false) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MyPackDetailsFragmentArgs {
            // Setting the class loader lets the Bundle unmarshal app classes such as a Parcelable
            // StickerPack. Without it, the default loader may fail to find them.
            bundle.classLoader = MyPackDetailsFragmentArgs::class.java.classLoader
            val __pack : StickerPack
            if (bundle.containsKey("pack")) {
                if (Parcelable::class.java.isAssignableFrom(StickerPack::class.java) ||
                        Serializable::class.java.isAssignableFrom(StickerPack::class.java)) {
                    // get returns Any?, so a key that is present but holds null reaches the elvis
                    // and throws. This differs from a missing key, which throws the other
                    // exception below.
                    __pack = bundle.get("pack") as StickerPack?
                            ?: throw IllegalArgumentException("Argument \"pack\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(StickerPack::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // There is no fallback for pack. A Bundle without it cannot produce args.
                throw IllegalArgumentException("Required argument \"pack\" is missing and does not have an android:defaultValue")
            }
            val __animateFirstItem : Boolean
            if (bundle.containsKey("animateFirstItem")) {
                // The containsKey check matters because getBoolean would return false for a
                // missing key anyway. Keeping it makes the default explicit and the same as the
                // constructor's.
                __animateFirstItem = bundle.getBoolean("animateFirstItem")
            } else {
                __animateFirstItem = false
            }
            val __newItems : Int
            if (bundle.containsKey("newItems")) {
                __newItems = bundle.getInt("newItems")
            } else {
                __newItems = 0
            }
            val __action : Actions
            if (bundle.containsKey("action")) {
                if (Parcelable::class.java.isAssignableFrom(Actions::class.java) ||
                        Serializable::class.java.isAssignableFrom(Actions::class.java)) {
                    // As with pack, a stored null action throws instead of falling back to SELECT.
                    // Only a missing key uses the default.
                    __action = bundle.get("action") as Actions?
                            ?: throw IllegalArgumentException("Argument \"action\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(Actions::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // This matches the constructor default, so fromBundle on an empty-but-pack Bundle
                // equals MyPackDetailsFragmentArgs(pack).
                __action = Actions.SELECT
            }
            val __addToWA : Boolean
            if (bundle.containsKey("addToWA")) {
                __addToWA = bundle.getBoolean("addToWA")
            } else {
                __addToWA = false
            }
            // The arguments are passed by position and must follow the constructor order: pack,
            // animateFirstItem, newItems, action, addToWA.
            return MyPackDetailsFragmentArgs(__pack, __animateFirstItem, __newItems, __action, __addToWA)
        }
    }
}
