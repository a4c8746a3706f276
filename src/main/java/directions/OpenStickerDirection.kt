package directions

import android.os.Bundle
import androidx.navigation.NavDirections
import stickers.lol.R
import stickers.lol.data.Sticker
import stickers.lol.data.StickerPass

/**
 * Opens the sticker details screen (destination stickerDetailsFragment, reachable from every list
 * of stickers) with the sticker and the chain of stickers opened before it.
 */
data class OpenStickerDirection(val st: Sticker, val relatedStickers: Array<StickerPass>?) : NavDirections {
    override val actionId: Int = R.id.stickerDetailsFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            putParcelable("st", st)
            putParcelableArray("relatedStickers", relatedStickers)
        }
}
