/*
 * Navigation directions from the pack details screen to the edit-pack screen, carrying one
 * StickerPack under the argument key "pack"; equality and hashing depend on that pack alone.
 */
package stickers.lol.async

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import stickers.lol.R
import stickers.lol.data.StickerPack

class MyPackDetailsToEditPackAction(
    val pack: StickerPack
) : NavDirections {

    override val actionId: Int
        get() = R.id.action_myPackDetailsFragment_to_editPackFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // A new Bundle is built on every access. The pack is stored as Parcelable when
            // StickerPack implements it, otherwise as Serializable, and reading the arguments
            // throws UnsupportedOperationException if it implements neither.
            if (Parcelable::class.java.isAssignableFrom(StickerPack::class.java)) {
                result.putParcelable("pack", pack as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(StickerPack::class.java)) {
                result.putSerializable("pack", pack as Serializable)
            } else {
                throw UnsupportedOperationException(StickerPack::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

    /**
     * Two directions are equal when their packs are equal, which matches hashCode using only the
     * pack's hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is MyPackDetailsToEditPackAction) return false

        if (pack != other.pack) return false

        return true
    }


    override fun hashCode(): Int {
        return pack.hashCode()
    }

    override fun toString(): String {
        return "ActionMyPackDetailsFragmentToEditPackFragment(pack=$pack)"
    }
}
