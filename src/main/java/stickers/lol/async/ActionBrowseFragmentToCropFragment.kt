/*
 * Describes a navigation step to the crop screen, carrying the picked image Uri, an optional
 * StickerPack and a fixed action value. The Navigation library reads actionId and arguments from
 * this NavDirections object. Each read of arguments builds a new Bundle under the keys "imageUri",
 * "action" and "pack". equals and hashCode cover the same three values, so two instances with
 * equal Uri and pack compare equal.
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

class ActionBrowseFragmentToCropFragment(val imageUri: Uri, val pack: StickerPack?) : NavDirections {
  override val actionId: Int = R.id.action_browseFragment_to_cropFragment

  override val arguments: Bundle
    @Suppress("UNCHECKED_CAST")
    get () {
      val result = Bundle()
      // android.net.Uri implements Parcelable, so this branch is the one taken. The Serializable
      // branch and the throw are fallbacks decided by the type, not by the value.
      if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
        result.putParcelable("imageUri", this.imageUri as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
        result.putSerializable("imageUri", this.imageUri as Serializable)
      } else {
        throw UnsupportedOperationException(Uri::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // If Actions implements neither Parcelable nor Serializable, every read of arguments throws
      // rather than returning a partial Bundle.
      if (Parcelable::class.java.isAssignableFrom(Actions::class.java)) {
        result.putParcelable("action", this.action as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(Actions::class.java)) {
        result.putSerializable("action", this.action as Serializable)
      } else {
        throw UnsupportedOperationException(Actions::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // pack may be null and is stored as a null entry. With no else branch, a StickerPack type
      // that is neither Parcelable nor Serializable drops the key silently instead of throwing.
      if (Parcelable::class.java.isAssignableFrom(StickerPack::class.java)) {
        result.putParcelable("pack", this.pack as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(StickerPack::class.java)) {
        result.putSerializable("pack", this.pack as Serializable?)
      }
      return result
    }

  /**
   * This is not a constructor parameter, so every instance carries NEW_FROM_HOME. It still takes
   * part in equals, hashCode and the Bundle.
   */
  val action: Actions = Actions.NEW_FROM_HOME

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || other !is ActionBrowseFragmentToCropFragment) return false
    if (this.imageUri != other.imageUri) return false
    if (this.action != other.action) return false
    if (this.pack != other.pack) return false
    return true
  }

  override fun hashCode(): Int {
    // This is the usual 31-multiplier combination. A null pack adds 0.
    return (this.imageUri.hashCode() * 31 + this.action.hashCode()) * 31 +
        (this.pack?.hashCode() ?: 0)
  }

  override fun toString(): String = "ActionBrowseFragmentToCropFragment(imageUri=$imageUri, action=$action, pack=$pack)"
}
