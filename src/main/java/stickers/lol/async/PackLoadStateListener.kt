/*
 * Maps paging load states onto the fragment's views. It shows a spinner during refresh, the list
 * once loading stops, and an error layout when any load failed. As a function of
 * CombinedLoadStates, it can serve as a load-state listener.
 */
package stickers.lol.async

import android.view.View
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import stickers.lol.frg.PacksPagingFragment

class PackLoadStateListener(
        private val fragment: PacksPagingFragment
) : Function1<CombinedLoadStates, Unit> {
    override fun invoke(loadState: CombinedLoadStates) {
        if (loadState.refresh is LoadState.Loading) {
            // Inside apply the receiver is the binding, yet the views are still read through
            // fragment.binding, so a null binding skips the whole block.
            fragment.binding?.apply {
                fragment.binding?.errorLayout!!.visibility = View.INVISIBLE
                fragment.binding?.recyclerView!!.visibility = View.INVISIBLE
                fragment.binding?.progressBar!!.visibility = View.VISIBLE
            }
        } else {
            fragment.binding?.apply {
                fragment.binding?.recyclerView!!.visibility = View.VISIBLE
                fragment.binding?.progressBar!!.visibility = View.INVISIBLE
                fragment.binding?.errorLayout!!.visibility = View.INVISIBLE
            }
            // Append errors are checked first, then prepend, then refresh. For example, a failed
            // append after a successful refresh still replaces the list with the error layout.
            val error = when {
                loadState.append is LoadState.Error -> loadState.append as LoadState.Error
                loadState.prepend is LoadState.Error -> loadState.prepend as LoadState.Error
                loadState.refresh is LoadState.Error -> loadState.refresh as LoadState.Error
                else -> null
            }
            error?.let {
                if (fragment.context != null) {
                    fragment.binding?.apply {
                        fragment.binding?.progressBar!!.visibility = View.INVISIBLE
                        fragment.binding?.recyclerView!!.visibility = View.INVISIBLE
                        fragment.binding?.errorLayout!!.visibility = View.VISIBLE
                    }
                }
            }
        }
    }
}
