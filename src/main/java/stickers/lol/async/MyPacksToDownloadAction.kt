/*
 * Navigation step from the my-packs screen to the download screen for one pack. arguments builds a
 * new Bundle on each read, with the pack under "pack". Equality and hashing rest only on the pack.
 */
package stickers.lol.async

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import stickers.lol.R
import stickers.lol.data.StickerPack
import androidx.navigation.NavDirections

class MyPacksToDownloadAction(
    val pack: StickerPack
) : NavDirections {

    /**
     * Resource id of the my-packs-to-download action, used together with the "pack" bundle from
     * arguments.
     */
    override val actionId: Int
        get() = R.id.action_myPacksFragment_to_downloadMyPackFragment

    /**
     * This is a getter, so each access returns a fresh Bundle, and changes to one do not reach the
     * next.
     */
    override val arguments: Bundle get() {
        val bundle = Bundle()
        // Parcelable is preferred. Unlike ChoosePackToNewPackAction, a type that is neither
        // Parcelable nor Serializable throws UnsupportedOperationException instead of leaving the
        // entry out.
        if (Parcelable::class.java.isAssignableFrom(StickerPack::class.java)) {
            bundle.putParcelable("pack", pack as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(StickerPack::class.java)) {
            bundle.putSerializable("pack", pack as Serializable?)
        } else {
            throw UnsupportedOperationException(
                StickerPack::class.java.name + " must implement Parcelable or Serializable or must be an" +
                        " Enum.")
        }
        return bundle
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MyPacksToDownloadAction

        if (pack != other.pack) return false

        return true
    }

    override fun hashCode(): Int {
        // Matches equals, which compares only the pack, so equal actions hash alike.
        return pack.hashCode()
    }

    override fun toString(): String {
        return ("ActionMyPacksFragmentToDownloadMyPackFragment("
                + "pack=" + pack
                + ")")
    }
}
