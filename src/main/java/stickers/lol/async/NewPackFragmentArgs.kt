/*
 * Rebuilds NewPackFragmentArgs from a Bundle using the property-name keys that a sender writes. A
 * missing key leaves its field null, except action, which falls back to ADD_TO. A type that is
 * neither Parcelable nor Serializable is rejected with UnsupportedOperationException instead of
 * being read.
 */
package stickers.lol.async

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import stickers.lol.data.Sticker
import stickers.lol.util.Actions

public data class NewPackFragmentArgs public constructor(
  public val st: Sticker? = null,
  public val stickerUri: Uri? = null,
  public val stickersUris: Array<Uri>? = null,
  public val action: Actions = Actions.ADD_TO,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): NewPackFragmentArgs {
      // Setting the class loader first lets the Bundle unparcel app classes such as Sticker when
      // their values are read.
      bundle.setClassLoader(NewPackFragmentArgs::class.java.classLoader)
      var st: Sticker? = null
      // A present key that holds null still yields a null st. Only a value of another type fails,
      // with a ClassCastException from the cast.
      if (bundle.containsKey("st")) {
        if (Parcelable::class.java.isAssignableFrom(Sticker::class.java) ||
            Serializable::class.java.isAssignableFrom(Sticker::class.java)) {
          st = bundle.get("st") as Sticker?
        } else {
          throw UnsupportedOperationException(Sticker::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      }
      var stickerUri: Uri? = null
      if (bundle.containsKey("stickerUri")) {
        if (Parcelable::class.java.isAssignableFrom(Uri::class.java) ||
            Serializable::class.java.isAssignableFrom(Uri::class.java)) {
          stickerUri = bundle.get("stickerUri") as Uri?
        } else {
          throw UnsupportedOperationException(Uri::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      }
      var stickersUris: Array<Uri>? = null
      if (bundle.containsKey("stickersUris")) {
        // Each element is cast to Uri, so a non-Uri entry throws ClassCastException, and a present
        // key holding a null array gives null.
        stickersUris =
            bundle.getParcelableArray("stickersUris")?.map { it as Uri }?.toTypedArray()
      }
      var action: Actions? = null
      if (bundle.containsKey("action")) {
        if (Parcelable::class.java.isAssignableFrom(Actions::class.java) ||
            Serializable::class.java.isAssignableFrom(Actions::class.java)) {
          action = bundle.get("action") as Actions?
          if (action == null) {
            throw IllegalArgumentException("Argument \"action\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(Actions::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // Example: an empty Bundle yields null st, stickerUri and stickersUris, with action
        // ADD_TO.
        action = Actions.ADD_TO
      }
      return NewPackFragmentArgs(
          st = st,
          stickerUri = stickerUri,
          stickersUris = stickersUris,
          action = action
      )
    }
  }
}
