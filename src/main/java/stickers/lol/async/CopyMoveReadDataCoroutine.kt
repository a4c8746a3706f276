package stickers.lol.async

import android.view.View
import stickers.lol.frg.CopyMoveStickerFragment

/**
 * Loads all stickers of the source sticker's pack, either animated or static to match that
 * sticker, and submits them to the adapter.
 */
class CopyMoveReadDataCoroutine(
    private val fragment: CopyMoveStickerFragment,
) {
    suspend operator fun invoke() {
        fragment.lists = if (!fragment.args.sticker.animated)
            fragment.database.value.stickerDao()!!.getStickersForPack(fragment.args.sticker.packId)
        else
            fragment.database.value.stickerDao()!!.getAnimatedStickersForPack(fragment.args.sticker.packId)
        fragment.adapter.submitList(fragment.lists)
        fragment.binding!!.loadingView.visibility = View.VISIBLE
    }
}
