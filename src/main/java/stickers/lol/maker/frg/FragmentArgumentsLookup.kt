/*
 * Supplies the fragment's arguments Bundle when called, and throws IllegalStateException when the
 * fragment has none.
 */
package stickers.lol.maker.frg

import android.os.Bundle
import androidx.fragment.app.Fragment

internal class FragmentArgumentsLookup(val fragment: Fragment)  : Function0<Bundle> {
  override fun invoke(): Bundle  = fragment.arguments
    ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
