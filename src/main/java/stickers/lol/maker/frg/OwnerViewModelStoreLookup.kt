/*
 * Returns the lazy owner's ViewModelStore, and the first call initializes that Lazy.
 */
package stickers.lol.maker.frg

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerViewModelStoreLookup(val owner: Lazy<ViewModelStoreOwner>)  : Function0<ViewModelStore> {
  override fun invoke(): ViewModelStore {
    return owner.value.viewModelStore
    }
}
