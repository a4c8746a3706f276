/*
 * Rebuilds the typed navigation arguments of the text-adding screen from a Bundle: fromBundle
 * reads the two required keys, edTextStyle and hhh, and throws when either key is absent.
 */
package app.editor.callbacks

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import stickers.lol.maker.models.EditorTextStyle

data class AddTextFragmentArgs(
  public val edTextStyle: EditorTextStyle?,
  public val hhh: Int
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): AddTextFragmentArgs {
      // The class loader is set first so the Bundle can unmarshal EditorTextStyle from the app's
      // own classes when get reads it.
      bundle.setClassLoader(AddTextFragmentArgs::class.java.classLoader)
      val __edTextStyle : EditorTextStyle?
      if (bundle.containsKey("edTextStyle")) {
        // This runtime check allows only a Parcelable or Serializable type and otherwise throws
        // UnsupportedOperationException; the stored value itself may still be null.
        if (Parcelable::class.java.isAssignableFrom(EditorTextStyle::class.java) ||
            Serializable::class.java.isAssignableFrom(EditorTextStyle::class.java)) {
          __edTextStyle = bundle.get("edTextStyle") as EditorTextStyle?
        } else {
          throw UnsupportedOperationException(EditorTextStyle::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"edTextStyle\" is missing and does not have an android:defaultValue")
      }
      if (bundle.containsKey("hhh")) {
        val hhh : Int
        hhh = bundle.getInt("hhh")
        return AddTextFragmentArgs(__edTextStyle, hhh)
      } else {
        throw IllegalArgumentException("Required argument \"hhh\" is missing and does not have an android:defaultValue")
      }
    }
  }
}
