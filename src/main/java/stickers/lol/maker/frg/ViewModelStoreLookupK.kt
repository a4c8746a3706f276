package stickers.lol.maker.frg

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import com.applovin.exoplayer2.b.l0_2

internal class ViewModelStoreLookupK(val fragment: Fragment)  : Function0<ViewModelStore> {
  /**
   * Lookup runs on each invoke, not when this object is built.
   */
  override fun invoke(): ViewModelStore {
    return l0_2.b(fragment, "requireActivity().viewModelStore")
  }
}
