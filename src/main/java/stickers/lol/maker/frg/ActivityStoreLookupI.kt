/*
 * Returns the host activity's default CreationExtras, and requireActivity throws
 * IllegalStateException while the fragment is detached from an activity.
 */
package stickers.lol.maker.frg

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class ActivityStoreLookupI(val fragment: Fragment)  : Function0<CreationExtras> {
  override fun invoke(): CreationExtras {
    val activity = fragment.requireActivity()
    return activity.defaultViewModelCreationExtras
    }
}
