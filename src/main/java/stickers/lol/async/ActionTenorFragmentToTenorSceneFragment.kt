/*
 * Describes the navigation from the Tenor screen to the Tenor scene screen, carrying one
 * TenorMediaContainer. Reading arguments builds a new Bundle holding it under the key st, as a
 * parcelable or a serializable depending on which interface the class implements, and throws if it
 * implements neither.
 */
package stickers.lol.async

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import stickers.lol.R
import stickers.lol.data.TenorMediaContainer

data class ActionTenorFragmentToTenorSceneFragment(
        val st: TenorMediaContainer
) : NavDirections {
    override val actionId: Int = R.id.action_tenorFragment_to_tenorSceneFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(TenorMediaContainer::class.java)) {
                result.putParcelable("st", st as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(TenorMediaContainer::class.java)) {
                result.putSerializable("st", st as Serializable)
            } else {
                throw UnsupportedOperationException(TenorMediaContainer::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
}
