package stickers.lol.async

import stickers.lol.frg.StickerDetailsFragment

/**
 * Вызывает updateLikeButton для фрагмента с текущим значением isFavorite стикера из args.
 */
internal class UpdateFavoriteUiContinuation(private val fragment: StickerDetailsFragment) {

    /**
     * Touches views, so it must run on the main thread.
     */
    fun run() {
        fragment.updateLikeButton(fragment, fragment.args.sticker.isFavorite)
    }
}
