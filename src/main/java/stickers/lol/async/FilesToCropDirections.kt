/*
 * Carries the arguments for the navigation action from the files screen to the crop screen: an
 * image Uri, an Actions value and an optional pack. The arguments getter builds a new Bundle on
 * each read and, for each type, tries Parcelable first and Serializable second. equals, hashCode
 * and toString cover all three fields, so two directions with equal fields behave as the same
 * value.
 */
package stickers.lol.async

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import stickers.lol.R
import stickers.lol.data.StickerPack
import stickers.lol.util.Actions

class FilesToCropDirections(
    val imageUri: Uri,
    val action: Actions,
    val pack: StickerPack?
) :
    NavDirections {
    override val actionId: Int = R.id.action_filesFragment_to_cropFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Uri is Parcelable on Android, so this branch is the one taken; the string keys are
            // what the receiving side must look up.
            if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
                result.putParcelable("imageUri", imageUri as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(
                    Uri::class.java
                )
            ) {
                result.putSerializable("imageUri", imageUri as Serializable)
            } else {
                throw UnsupportedOperationException(Uri::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
            }
            if (Parcelable::class.java.isAssignableFrom(Actions::class.java)) {
                result.putParcelable("action", action as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(
                    Actions::class.java
                )
            ) {
                result.putSerializable("action", action as Serializable)
            } else {
                throw UnsupportedOperationException(Actions::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // Uri and Actions throw when neither interface applies, whereas a pack of such a type
            // is silently left out of the bundle.
            if (Parcelable::class.java.isAssignableFrom(StickerPack::class.java)) {
                // A null pack is stored as a null value under the key rather than omitted.
                result.putParcelable("pack", pack as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(
                    StickerPack::class.java
                )
            ) {
                result.putSerializable("pack", pack as Serializable?)
            }
            return result
        }

    override fun equals(`object`: Any?): Boolean {
        if (this === `object`) {
            return true
        }
        if (`object` == null || this.javaClass != `object`.javaClass) {
            return false
        }
        val that = `object` as FilesToCropDirections
        if (if (imageUri != null) imageUri != that.imageUri else that.imageUri != null) {
            return false
        }
        if (if (action != null) action != that.action else that.action != null) {
            return false
        }
        return if (if (pack != null) pack != that.pack else that.pack != null) {
            false
        } else true
    }

    override fun hashCode(): Int {
        // This uses the 31-multiplier combination with 0 for null: field hashes a, b and 0 give
        // 31*(31*a+b)+0.
        var result = if (imageUri != null) imageUri.hashCode() else 0
        result = 31 * result + if (action != null) action.hashCode() else 0
        result = 31 * result + if (pack != null) pack.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return ("ActionFilesFragmentToCropFragment(" + ("imageUri=" + imageUri) + ", " + ("action=" + action) + ", " + ("pack=" + pack) + ")")
    }
}
