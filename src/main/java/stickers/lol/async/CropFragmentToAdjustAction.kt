/*
 * Describes a navigation step from the crop screen to the adjust screen. It carries a required
 * image URI and action value, an optional path and pack, and a mask URI that is always null. Each
 * read of arguments builds a new Bundle. Here every key, optional ones included, has an else
 * branch that throws UnsupportedOperationException if its type implements neither Parcelable nor
 * Serializable, so one unfit type makes the whole getter fail. equals, hashCode and toString cover
 * all five values in the same order.
 */
package stickers.lol.async

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import stickers.lol.R
import stickers.lol.data.StickerPack
import stickers.lol.maker.photoeditor.CustomPath
import stickers.lol.util.Actions

class CropFragmentToAdjustAction(
    val imageUri: Uri, val path: CustomPath?, val action: Actions, val pack: StickerPack?
) : NavDirections {
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // imageUri is non-null, so it is cast to a non-null Parcelable; android.net.Uri
            // implements Parcelable, so this branch is the one taken.
            if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
                result.putParcelable("imageUri", this.imageUri as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
                result.putSerializable("imageUri", this.imageUri as Serializable)
            } else {
                throw UnsupportedOperationException(Uri::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
            }
            // The check still tests Uri's class, because mask is a Uri. mask is never assigned
            // anything but null, so the bundle always holds a "mask" key whose value is null.
            if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
                result.putParcelable("mask", this.mask as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
                result.putSerializable("mask", this.mask as Serializable?)
            } else {
                throw UnsupportedOperationException(Uri::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
            }
            // path is optional; the nullable cast lets null through, so "path" is written even
            // when no path was given.
            if (Parcelable::class.java.isAssignableFrom(CustomPath::class.java)) {
                result.putParcelable("path", this.path as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(CustomPath::class.java)) {
                result.putSerializable("path", this.path as Serializable?)
            } else {
                throw UnsupportedOperationException(CustomPath::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
            }
            // action is required, so a non-null cast is used.
            if (Parcelable::class.java.isAssignableFrom(Actions::class.java)) {
                result.putParcelable("action", this.action as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Actions::class.java)) {
                result.putSerializable("action", this.action as Serializable)
            } else {
                throw UnsupportedOperationException(Actions::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
            }
            if (Parcelable::class.java.isAssignableFrom(StickerPack::class.java)) {
                result.putParcelable("pack", this.pack as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(StickerPack::class.java)) {
                result.putSerializable("pack", this.pack as Serializable?)
            } else {
                throw UnsupportedOperationException(StickerPack::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

    /**
     * Fixed at null and not settable through the constructor, so it adds a null bundle entry,
     * compares equal on every instance and adds 0 to hashCode.
     */
    val mask: Uri? = null

    /**
     * The navigation action id that NavController follows for these directions.
     */
    override val actionId: Int = R.id.action_cropFragment_to_cropAdjustFragment

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as CropFragmentToAdjustAction
        if (imageUri != other.imageUri) return false
        if (mask != other.mask) return false
        if (path != other.path) return false
        if (action != other.action) return false
        if (pack != other.pack) return false
        return true
    }

    /**
     * With mask always null, its step only multiplies the running value by 31 and adds 0 before
     * path is folded in; action is required and hashed directly.
     */
    override fun hashCode(): Int {
        var result = imageUri.hashCode()
        result = 31 * result + (mask?.hashCode() ?: 0)
        result = 31 * result + (path?.hashCode() ?: 0)
        result = 31 * result + action.hashCode()
        result = 31 * result + (pack?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ActionCropFragmentToCropAdjustFragment(imageUri=$imageUri, mask=$mask, path=$path, action=$action, pack=$pack)"
    }
}
