/*
 * Delegates to FragmentSelfLookup and exposes its fragment as a ViewModelStoreOwner function.
 */
package stickers.lol.maker.frg

import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerStoreWrapper (
  private val lookup: FragmentSelfLookup
) : Function0<ViewModelStoreOwner> by lookup
