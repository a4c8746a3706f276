/*
 * Empties the GIF adapter's paged items, then starts a search for the query.
 */
package stickers.lol.async

import androidx.paging.PagingData
import stickers.lol.frg.TenorFragment

suspend fun tenorSearchJob(fragment: TenorFragment, query: String) {
    fragment.gifAdapter.submitData(PagingData.empty())
    fragment.search(query)
}
