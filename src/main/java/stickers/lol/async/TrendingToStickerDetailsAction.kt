/*
 * Navigation step from the trending screen to sticker details, carrying a sticker and an optional
 * array of related stickers. arguments builds a fresh Bundle on each read, with the sticker under
 * "st" and the array under "relatedStickers". Hashing covers the array by content.
 */
package stickers.lol.async

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import stickers.lol.R
import stickers.lol.data.Sticker
import stickers.lol.data.StickerPass
import androidx.navigation.NavDirections

class TrendingToStickerDetailsAction(
    val sticker: Sticker,
    val relatedStickers: Array<StickerPass>?
) : NavDirections {

    override val actionId: Int
        get() = R.id.action_trendingFragment_to_stickerDetailsFragment

    override val arguments: Bundle
        get() {
        val bundle = Bundle()
        // Parcelable is preferred, then Serializable. Otherwise building the bundle throws
        // UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(Sticker::class.java)) {
            bundle.putParcelable("st", sticker as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Sticker::class.java)) {
            bundle.putSerializable("st", sticker as Serializable?)
        } else {
            throw UnsupportedOperationException(
                Sticker::class.java.name + " must implement Parcelable or Serializable or must be an"
                        + " Enum."
            )
        }
        // putParcelableArray takes an array of Parcelable elements, so StickerPass must be
        // Parcelable for this call to compile. A null array is stored as null.
        bundle.putParcelableArray("relatedStickers", relatedStickers)
        return bundle
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TrendingToStickerDetailsAction

        if (sticker != other.sticker) return false
        if (relatedStickers != other.relatedStickers) return false

        return true
    }

    override fun hashCode(): Int {
        var result = sticker.hashCode()
        // A null related array counts as 0. Otherwise the elements are hashed by content, so two
        // arrays with the same stickers in the same order give the same value.
        result = 31 * result + (relatedStickers?.contentHashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // contentToString lists each related sticker, or prints null when there is no array.
        return ("ActionTrendingFragmentToStickerDetailsFragment("
                + "st=" + sticker
                + ", relatedStickers=" + relatedStickers.contentToString()
                + ")")
    }
}
