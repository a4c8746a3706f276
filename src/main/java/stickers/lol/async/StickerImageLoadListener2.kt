/*
 * Callback bound to the sticker details fragment. When a receives the loaded Drawable, it enables
 * the save, share, add, edit and favorite buttons, then starts updateFavoriteTag on the fragment's
 * lifecycle scope. b ignores its argument, so the buttons stay as they were.
 */
package stickers.lol.async

import android.graphics.drawable.Drawable
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import stickers.lol.frg.StickerDetailsFragment

class StickerImageLoadListener2(
    private val fragment: StickerDetailsFragment
) : x4.h_2<Drawable> {
    override fun b(e: i4.r?) {
    }

    override fun a(
        resource: Drawable
    ) {
        fragment.binding.saveButton.isEnabled = true
        fragment.binding.shareButton.isEnabled = true
        fragment.binding.addButton.isEnabled = true
        fragment.binding.editButton.isEnabled = true
        fragment.binding.favoriteButton.isEnabled = true

        // lifecycleScope cancels this coroutine when the fragment's lifecycle is destroyed, so
        // updateFavoriteTag does not keep running after the fragment is gone.
        fragment.lifecycleScope.launch {
            fragment.updateFavoriteTag()
        }
    }
}
