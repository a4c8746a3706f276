/*
 * Resolves the lazy owner and returns its default creation extras, or CreationExtras.Empty when
 * the owner does not implement HasDefaultViewModelProviderFactory.
 */
package stickers.lol.maker.frg

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class OwnerCreationExtrasLookup(val owner: Lazy<ViewModelStoreOwner>)  : Function0<CreationExtras> {
  override fun invoke(): CreationExtras {
    val storeOwner = owner.value
    return (storeOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
