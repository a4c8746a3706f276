/*
 * Returns the host activity's default ViewModel factory, and requireActivity throws
 * IllegalStateException if the fragment is not attached.
 */
package stickers.lol.maker.frg

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ViewModelFactoryLookupJ(val fragment: Fragment)  : Function0<ViewModelProvider.Factory> {
  override fun invoke(): ViewModelProvider.Factory {
    return fragment.requireActivity().defaultViewModelProviderFactory
        }
}
