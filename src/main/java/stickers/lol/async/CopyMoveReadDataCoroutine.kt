package stickers.lol.async

import android.view.View
import stickers.lol.frg.CopyMoveStickerFragment

/**
 * Loads the own packs the sticker can go to, animated or static to match that sticker, with room
 * for it and other than its own pack, and submits them to the adapter.
 */
class CopyMoveReadDataCoroutine(
    private val fragment: CopyMoveStickerFragment,
) {
    suspend operator fun invoke() {
        fragment.packs = (if (!fragment.args.st.animated)
            fragment.database.stickerDao().getStaticPacks(30)
        else
            fragment.database.stickerDao().getAnimatedPacks(30)).filter { it.identifier != fragment.args.st.packId }
        fragment.adapter.submitList(fragment.packs)
        fragment.binding!!.loadingView.visibility = View.GONE
    }
}
