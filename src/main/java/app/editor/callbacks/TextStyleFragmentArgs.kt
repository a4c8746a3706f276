/*
 * Holds the two arguments of the text style screen and rebuilds them from a Bundle. fromBundle
 * requires both keys to be present and throws IllegalArgumentException naming the first one that
 * is missing.
 */
package app.editor.callbacks

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import stickers.lol.maker.models.EditorTextStyle
import t1.f_2

data class TextStyleFragmentArgs (
    val edTextStyle: EditorTextStyle?,
    val hhh: Int
): f_2 {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TextStyleFragmentArgs {
            // The class loader is set before reading, so a parceled EditorTextStyle can be
            // unmarshalled with this app's classes.
            bundle.classLoader = TextStyleFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("edTextStyle")) {
                throw IllegalArgumentException("Required argument \"edTextStyle\" is missing and does not have an android:defaultValue")
            }
            // EditorTextStyle is rejected unless it is Parcelable or Serializable, since only
            // those can be read back from a Bundle.
            if (!Parcelable::class.java.isAssignableFrom(EditorTextStyle::class.java) && !Serializable::class.java.isAssignableFrom(EditorTextStyle::class.java)) throw UnsupportedOperationException(EditorTextStyle::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
            // The key must exist, but its value may be null, which gives a null edTextStyle.
            val edTextStyle = bundle["edTextStyle"] as EditorTextStyle?
            if (!bundle.containsKey("hhh")) {
                throw IllegalArgumentException("Required argument \"hhh\" is missing and does not have an android:defaultValue")
            }
            // hhh is read with getInt only after its presence is checked, because getInt returns 0
            // for a missing key instead of failing.
            return TextStyleFragmentArgs(edTextStyle, bundle.getInt("hhh"))
        }

    }
}
