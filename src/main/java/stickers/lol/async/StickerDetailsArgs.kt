/*
 * Holds the arguments for the sticker details screen: a required Sticker under the key "st" and an
 * optional array of StickerPass. fromBundle rebuilds these arguments from a Bundle. It throws
 * IllegalArgumentException when "st" is missing or null. It reads the related stickers as a
 * Parcelable array and casts each element. equals, hashCode and toString combine the sticker with
 * the array.
 */
package stickers.lol.async

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import java.util.ArrayList
import stickers.lol.data.Sticker
import stickers.lol.data.StickerPass

class StickerDetailsArgs(
    val sticker: Sticker,
    val relatedStickers: Array<StickerPass>?,
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): StickerDetailsArgs {
            // Sets the class loader first so the Bundle can rebuild the app's own Parcelable
            // classes when the values are read.
            bundle.classLoader = StickerDetailsArgs::class.java.classLoader
            if (bundle.containsKey("st")) {
                val st: Sticker?

                if (!Parcelable::class.java.isAssignableFrom(Sticker::class.java) && !Serializable::class.java.isAssignableFrom(Sticker::class.java)) {
                    throw UnsupportedOperationException(Sticker::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                } else {
                    st = bundle.get("st") as Sticker?
                    if (st == null) {
                        throw IllegalArgumentException("Argument \"st\" is marked as non-null but was passed a null value.")
                    } else {
                        var passes: Array<StickerPass>? = null
                        // A missing key and a stored null array both give a null relatedStickers.
                        if (bundle.containsKey("relatedStickers")) {
                            val relatedStickers: Array<Parcelable>?

                            relatedStickers =
                                bundle.getParcelableArray("relatedStickers")
                            if (relatedStickers != null) {
                                val passList = ArrayList<StickerPass>(relatedStickers.size)
                                for (parcelle in relatedStickers) {
                                    // Every element must be a StickerPass; any other element makes
                                    // the cast throw ClassCastException.
                                    passList.add(parcelle as StickerPass)
                                }
                                passes = passList.toTypedArray()
                            } else {
                                passes = null
                            }
                        } else {
                            passes = null
                        }

                        return StickerDetailsArgs(st, passes)
                    }
                }
            } else {
                throw IllegalArgumentException("Required argument \"st\" is missing and does not have an android:defaultValue")
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other == null || other !is StickerDetailsArgs) {
            return false
        } else {
            val otherArgs = other as StickerDetailsArgs
            if (sticker != otherArgs.sticker) {
                return false
            } else {
                return relatedStickers == otherArgs.relatedStickers
            }
        }
    }

    override fun hashCode(): Int {
        var result = sticker.hashCode()
        val shifted = 31 * result

        // For example, the hash is 31*stickerHash + contentHashCode of the array, or
        // 31*stickerHash when the array is null.
        result = shifted + (relatedStickers?.contentHashCode() ?: 0)

        return result
    }

    override fun toString(): String {
        // contentToString lists the elements, or gives "null" when the array is null.
        val relatedText = relatedStickers.contentToString()
        return "StickerDetailsFragmentArgs(st=${sticker}, relatedStickers=${relatedText})"
    }
}
