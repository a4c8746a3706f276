/*
 * Holds a sticker, its uri, an array of sticker uris and an action as arguments for one fixed
 * navigation action, and builds them into a fresh Bundle each time the arguments are read. The
 * getter chooses Parcelable or Serializable storage for each value by checking its class. The
 * equals, hashCode and toString methods let two direction objects be compared and logged by their
 * values.
 */
package stickers.lol.async

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import stickers.lol.R
import stickers.lol.data.Sticker
import stickers.lol.util.Actions

/**
 * Navigation arguments from StickerDetailsFragment to NewPackFragment.
 *
 * Params::sticker - The sticker, passed as "st".
 * Params::stickerUri - The uri of the sticker.
 * Params::stickersUris - The uris of the stickers.
 * Params::action - The requested action.
 */
class ActionStickerDetailsToNewPack(
    val stickerUri: Uri?, val sticker: Sticker?, val action: Actions, val stickersUris: Array<Uri>?
) :
    androidx.navigation.NavDirections {

    /**
     * The NavController reads this id to pick the navigation action that these arguments travel
     * with.
     */
    override val actionId = R.id.action_stickerDetailsFragment_to_newPackFragment

    /**
     * All values are null by default, with ADD_TO as the action.
     */
    constructor() : this(null, null, Actions.ADD_TO, null)

    override val arguments: Bundle
        get() {
        // Keys are "st", "stickerUri", "stickersUris" and "action". Each value is stored as
        // Parcelable if its class implements Parcelable, otherwise as Serializable if it
        // implements that, and is left out if it implements neither.
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(Sticker::class.java)) {
            result.putParcelable("st", sticker as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Sticker::class.java)) {
            result.putSerializable("st", sticker as Serializable?)
        }
        if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
            // Android's Uri implements Parcelable, so this branch is taken and a null uri is
            // stored as a null entry.
            result.putParcelable("stickerUri", stickerUri)
        } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
            result.putSerializable("stickerUri", stickerUri as Serializable?)
        }
        // The array goes in as it is, so a null array is stored as a null entry under this key.
        result.putParcelableArray("stickersUris", stickersUris)
        if (Parcelable::class.java.isAssignableFrom(Actions::class.java)) {
            result.putParcelable("action", action as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Actions::class.java)) {
            result.putSerializable("action", action)
        }
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionStickerDetailsToNewPack) return false
        if (sticker != other.sticker) return false
        if (stickerUri != other.stickerUri) return false
        if (stickersUris != other.stickersUris) return false
        if (action != other.action) return false
        return true
    }

    override fun hashCode(): Int {
        // Standard 31-multiplier combination in which a null counts as 0 and the array is hashed
        // by its elements.
        var result = sticker?.hashCode() ?: 0
        result = 31 * result + (stickerUri?.hashCode() ?: 0)
        result = 31 * result + (stickersUris?.contentHashCode() ?: 0)
        result = 31 * result + action.hashCode()
        return result
    }

    override fun toString(): String {
        // contentToString lists the array's elements and prints "null" when there is no array.
        return "ActionStickerDetailsFragmentToNewPackFragment(st=$sticker, stickerUri=$stickerUri, stickersUris=${stickersUris.contentToString()}, action=$action)"
    }
}
