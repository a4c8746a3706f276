/*
 * Observes combined paging load states for TenorFragment and toggles its progress, content and
 * error views. While refresh is loading, only the progress view shows. Otherwise content shows,
 * unless append, prepend or refresh is in an error state and the fragment still has a context; in
 * that case only the error view shows. Each update first checks that binding is non-null, so
 * states arriving after the view is gone change nothing.
 */
package stickers.lol.async

import android.view.View
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import stickers.lol.frg.TenorFragment

class TenorLoadStateObserver(private val fragment: TenorFragment) :
    (CombinedLoadStates) -> Unit {
    override fun invoke(combinedLoadState: CombinedLoadStates) {
        val refresh = combinedLoadState.refresh
        if (refresh is LoadState.Loading) {
            val binding = fragment.binding
            if (binding != null) {
                binding.errorView.visibility = View.INVISIBLE
                fragment.binding!!.contentView.visibility = View.INVISIBLE
                fragment.binding!!.progressView.visibility = View.VISIBLE
            }
        } else {
            val binding = fragment.binding
            if (binding != null) {
                // Content is made visible first and may be hidden again below within the same call
                // when an error is found.
                binding.contentView.visibility = View.VISIBLE
                fragment.binding!!.progressView.visibility = View.INVISIBLE
                fragment.binding!!.errorView.visibility = View.INVISIBLE
            }
            // Append is checked before prepend and refresh, so when both append and refresh have
            // failed the append error is chosen. The chosen error is used only to test for
            // presence.
            val errorState = when {
                combinedLoadState.append is LoadState.Error -> {
                    combinedLoadState.append as LoadState.Error
                }
                combinedLoadState.prepend is LoadState.Error -> {
                    combinedLoadState.prepend as LoadState.Error
                }
                combinedLoadState.refresh is LoadState.Error -> {
                    combinedLoadState.refresh as LoadState.Error
                }
                else -> {
                    null
                }
            }
            // Only show the error view while the fragment is attached
            if (errorState != null && fragment.context != null) {
                val binding = fragment.binding
                if (binding != null) {
                    fragment.binding!!.progressView.visibility = View.INVISIBLE
                    fragment.binding!!.contentView.visibility = View.INVISIBLE
                    fragment.binding!!.errorView.visibility = View.VISIBLE
                }
            }
        }
    }
}
