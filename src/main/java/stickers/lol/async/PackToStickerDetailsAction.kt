/*
 * Describes navigation from the pack details screen to the sticker details screen, putting the
 * sticker and pack into a Bundle under "st" and "pack", the keys MyStickerDetailsArgs.fromBundle
 * reads.
 */
package stickers.lol.async

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import stickers.lol.R
import stickers.lol.data.Sticker
import stickers.lol.data.StickerPack

data class PackToStickerDetailsAction(
    val sticker: Sticker,
    val pack: StickerPack
) : NavDirections {

    override val actionId: Int get() = R.id.action_myPackDetailsFragment_to_myStickerDetailsFragment

    /**
     * A new Bundle is built on each read. Parcelable is chosen over Serializable when a type
     * implements both.
     */
    override val arguments: Bundle get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(Sticker::class.java)) {
            result.putParcelable("st", this.sticker as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(Sticker::class.java)) {
                // This throws only when the class implements neither interface, so the outcome
                // depends on the type, not on the values.
                throw UnsupportedOperationException(Sticker::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }

            result.putSerializable("st", this.sticker as Serializable)
        }

        if (Parcelable::class.java.isAssignableFrom(StickerPack::class.java)) {
            result.putParcelable("pack", this.pack as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(StickerPack::class.java)) {
                throw UnsupportedOperationException(
                    StickerPack::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }

            result.putSerializable("pack", this.pack as Serializable)
        }

        return result
    }

    override fun toString(): String {
        // The label uses the action-style name rather than this class's name.
        return "ActionMyPackDetailsFragmentToMyStickerDetailsFragment(st=$sticker, pack=$pack)"
    }

}
