/*
 * Rebuilds the Tenor scene screen's navigation argument from a Bundle: fromBundle requires the
 * "st" key to be present and non-null, casts its value to TenorMediaContainer, and throws
 * otherwise, so every instance holds a media container.
 */
package stickers.lol.async

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import stickers.lol.data.TenorMediaContainer

data class TenorSceneFragmentArgs(
    val st: TenorMediaContainer
): NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TenorSceneFragmentArgs {
            bundle.setClassLoader(TenorSceneFragmentArgs::class.java.classLoader)
            val __st : TenorMediaContainer?
            if (bundle.containsKey("st")) {
                // This checks the class, not the stored value, so for TenorMediaContainer it
                // either always passes or always throws.
                if (Parcelable::class.java.isAssignableFrom(TenorMediaContainer::class.java) ||
                		Serializable::class.java.isAssignableFrom(TenorMediaContainer::class.java)) {
                    __st = bundle.get("st") as TenorMediaContainer?
                } else {
                    throw UnsupportedOperationException(TenorMediaContainer::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__st == null) {
                    throw IllegalArgumentException("Argument \"st\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"st\" is missing and does not have an android:defaultValue")
            }
            return TenorSceneFragmentArgs(__st)
        }
    }
}
