/*
 * Describes the navigation step from the pack-choosing screen to the new-pack screen and carries
 * the same four values as ChoosePackFragmentArgs. e supplies the navigation action's resource id.
 * d packs the values into a Bundle under the keys that ChoosePackFragmentArgs.fromBundle reads
 * back.
 */
package stickers.lol.async

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import stickers.lol.R
import stickers.lol.data.Sticker
import stickers.lol.util.Actions
import t1.z_2

data class ChoosePackToNewPackAction(
    val stickerUri: Uri?,
    val sticker: Sticker?,
    val action: Actions = Actions.ADD_TO,
    val stickersUris: Array<Uri>? = null,
) : z_2 {

    /**
     * Empty form: both sticker fields null, action ADD_TO and no URI array.
     */
    constructor() : this(null, null, Actions.ADD_TO, null)

    override fun e(): Int {
        return R.id.action_choosePackFragment_to_newPackFragment
    }

    override fun d(): Bundle {
        val bundle = Bundle()
        // Parcelable is tried first. If Sticker is neither Parcelable nor Serializable, no "st"
        // entry is written and the reader sees a null sticker.
        if (Parcelable::class.java.isAssignableFrom(Sticker::class.java)) {
            bundle.putParcelable("st", sticker as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Sticker::class.java)) {
            bundle.putSerializable("st", sticker as Serializable?)
        }
        // Uri implements Parcelable, so stickerUri is stored with putParcelable, including when it
        // is null.
        if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
            bundle.putParcelable("stickerUri", stickerUri as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
            bundle.putSerializable("stickerUri", stickerUri as Serializable?)
        }
        // Written even when null. The reader then finds the key with a null array and keeps
        // stickersUris null.
        bundle.putParcelableArray("stickersUris", stickersUris)
        // action is non-null, so its casts use non-null types. If neither branch matches, no entry
        // is written and the reader falls back to ADD_TO.
        if (Parcelable::class.java.isAssignableFrom(Actions::class.java)) {
            bundle.putParcelable("action", action as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Actions::class.java)) {
            bundle.putSerializable("action", action as Serializable)
        }
        return bundle
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ChoosePackToNewPackAction

        if (sticker != other.sticker) return false
        if (stickerUri != other.stickerUri) return false
        if (stickersUris != other.stickersUris) return false
        if (action != other.action) return false

        return true
    }

    override fun hashCode(): Int {
        // Fields are folded with multiplier 31 in this order: sticker, stickerUri, stickersUris by
        // content, then action. A null sticker, URI or array each contributes 0.
        var result = sticker.hashCode()
        result = 31 * result + (stickerUri?.hashCode() ?: 0)
        result = 31 * result + (stickersUris?.contentHashCode() ?: 0)
        result = 31 * result + action.hashCode()
        return result
    }

    override fun toString(): String {
        return ("ActionChoosePackFragmentToNewPackFragment("
                + "st=" + sticker
                + ", stickerUri=" + stickerUri
                + ", stickersUris=" + stickersUris.contentToString()
                + ", action=" + action
                + ")")
    }
}
