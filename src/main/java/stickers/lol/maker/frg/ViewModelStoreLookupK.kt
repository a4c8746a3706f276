/*
 * Returns the host activity's ViewModelStore, which gives activity scope, and throws
 * IllegalStateException while the fragment is detached.
 */
package stickers.lol.maker.frg

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreLookupK(val fragment: Fragment)  : Function0<ViewModelStore> {
  override fun invoke(): ViewModelStore {
    return fragment.requireActivity().viewModelStore
  }
}
