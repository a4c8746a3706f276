/*
 * Resolves the lazy owner and returns that owner's default ViewModel factory. If the owner does
 * not implement HasDefaultViewModelProviderFactory, it falls back to the fragment's own default
 * factory.
 */
package stickers.lol.maker.frg

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerViewModelFactoryLookup(val fragment: Fragment, val owner: Lazy<ViewModelStoreOwner>)  : Function0<ViewModelProvider.Factory> {
  override fun invoke(): ViewModelProvider.Factory {
    val storeOwner = owner.value
    return (storeOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
    }
}
