/*
 * Reacts to paging load states for a files list. While a refresh loads, it hides the list behind a
 * loading view. Afterwards it shows the list again and retries a failed load once.
 */
package stickers.lol.async

import android.view.View
import androidx.core.view.isVisible
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import stickers.lol.frg.FilesFragment

class FilesLoadStateListener(private val fragment: FilesFragment) : Function1<CombinedLoadStates, Unit> {
    /**
     * Set after a retry. It blocks further retries until prepend and append both settle without
     * error.
     */
    private var retried = false

    override fun invoke(loadState: CombinedLoadStates) {
        val refresh: LoadState = loadState.refresh
        val prepend: LoadState = loadState.prepend
        val append: LoadState = loadState.append
        if (refresh is LoadState.Loading) {
            fragment.binding?.let { binding ->
                binding.filesList.visibility = View.GONE
                binding.loadingItem.visibility = View.VISIBLE
            }
        } else {
            fragment.binding?.let { binding ->
                if (binding.filesList.isVisible.not()) {
                    binding.filesList.visibility = View.VISIBLE
                    binding.loadingItem.visibility = View.GONE
                }
            }
            // The first error among refresh, prepend and append triggers one retry until all
            // loads settle without error. With none, return.
            val error = refresh as? LoadState.Error
                ?: prepend as? LoadState.Error
                ?: append as? LoadState.Error
            if (error == null) {
                // Resets only when neither side is still loading. For example, append Error
                // triggers a retry, then append NotLoading clears the flag; a second Error before
                // that is ignored.
                if (prepend is LoadState.NotLoading && append is LoadState.NotLoading) retried = false
                return
            }
            if (retried) return
            retried = true

            fragment.filesPagingAdapter.retry()
        }
    }
}
