/*
 * Forwards a received pack list, with null turned into an empty list, to LoadPacksCoroutine in a
 * coroutine on the fragment's lifecycleScope.
 */
package stickers.lol.async

import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.launch

import stickers.lol.data.StickerPack
import stickers.lol.frg.MyPacksFragment

class MyPacksListLambda(private val fragment: MyPacksFragment) : Function1<List<StickerPack>?, Unit> {

    override fun invoke(downloadedPacks: List<StickerPack>?) {
        fragment.lifecycleScope.launch { LoadPacksCoroutine(downloadedPacks ?: emptyList(), fragment).run() }
    }
}
