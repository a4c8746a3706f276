package stickers.lol.async

import android.graphics.drawable.Drawable
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import stickers.lol.frg.StickerDetailsFragment

/**
 * Enables the sticker action buttons when a resource arrives through a.
 */
class StickerDetailsImageListener(private val f : StickerDetailsFragment) : x4.h_2<Drawable> {

  /**
   * Does nothing, so the buttons keep their current state.
   */
  override fun b(
    e: i4.r?,
  ) {}

  override fun a(
    resource: Drawable?,
  ) {
    val b = f.binding!!
    b.shareButton.isEnabled = true
    b.likeButton.isEnabled = true
    b.addButton.isEnabled = true
    b.downloadButton.isEnabled = true
    b.copyButton.isEnabled = true
    // Runs stickerFavoriteCoroutine in the fragment's lifecycle scope, so it is cancelled with the
    // fragment.
    f.lifecycleScope.launch {
      stickerFavoriteCoroutine(f)
    }
  }
}
