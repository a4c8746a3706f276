package stickers.lol.maker.frg

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.applovin.exoplayer2.e.f.h_2

internal class ViewModelFactoryLookupM(val fragment: Fragment)  : Function0<ViewModelProvider.Factory> {
  /**
   * Lookup runs on each invoke, not when this object is built.
   */
  override fun invoke(): ViewModelProvider.Factory {
    return h_2.c(fragment, "requireActivity().defaultViewModelProviderFactory")
        }
}
