/*
 * Returns the fragment it was built with on every call.
 */
package stickers.lol.maker.frg

import androidx.fragment.app.Fragment

internal class FragmentSelfLookup(val fragment: Fragment)  : Function0<Fragment> {
  override fun invoke(): Fragment = fragment
}
