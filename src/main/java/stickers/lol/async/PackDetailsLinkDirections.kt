/*
 * Navigation action from the pack-details-link screen to the pack details screen, carrying one
 * StickerPack. The arguments getter builds a fresh Bundle on each read and stores the pack under
 * the key "pack".
 */
package stickers.lol.async

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import stickers.lol.R
import stickers.lol.data.StickerPack

data class PackDetailsLinkDirections(val pack: StickerPack) : NavDirections {
    override val actionId: Int = R.id.action_packDetailsLinkFragment_to_packDetailsFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // StickerPack is checked for Parcelable first, then Serializable; if it is neither,
            // reading arguments throws, so the class must implement one of them.
            if (Parcelable::class.java.isAssignableFrom(StickerPack::class.java)) {
                result.putParcelable("pack", pack as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(StickerPack::class.java)) {
                result.putSerializable("pack", pack as Serializable)
            } else {
                throw UnsupportedOperationException("${StickerPack::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

    override fun toString(): String = "ActionPackDetailsLinkFragmentToPackDetailsFragment(pack=$pack)"
}
