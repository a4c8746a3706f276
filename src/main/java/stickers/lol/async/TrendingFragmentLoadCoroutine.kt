/*
 * Queries trending stickers from the fragment's database, in the caller's coroutine context, and
 * hands the result to the fragment's fetchStickers.
 */
package stickers.lol.async

import kotlinx.coroutines.CoroutineScope
import stickers.lol.frg.TrendingFragment

internal class TrendingFragmentLoadCoroutine(
    private val trendingFragment: TrendingFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Throws if stickerDao() returns null.
        trendingFragment.fetchStickers(
            trendingFragment.database.value.stickerDao()!!.getTrendingStickers()
        )
    }
}
