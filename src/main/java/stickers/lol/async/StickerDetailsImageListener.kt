package stickers.lol.async

import android.graphics.drawable.Drawable
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import kotlinx.coroutines.launch
import stickers.lol.frg.StickerDetailsFragment

/**
 * Enables the sticker action buttons when the image arrives. Either way the enter transition the
 * fragment postponed in onCreate is started.
 */
class StickerDetailsImageListener(private val f : StickerDetailsFragment) : RequestListener<Drawable> {

  /**
   * Leaves the buttons in their current state; false lets the error request run.
   */
  override fun onLoadFailed(
    e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean
  ): Boolean {
    f.startPostponedEnterTransition()
    return false
  }

  override fun onResourceReady(
    resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean
  ): Boolean {
    f.startPostponedEnterTransition()
    val b = f.binding!!
    b.shareButton2.isEnabled = true
    b.likeButton.isEnabled = true
    b.addToWhatsappButton3.isEnabled = true
    b.saveButton.isEnabled = true
    b.editButton.isEnabled = true
    // Runs the favourite check in the fragment's lifecycle scope, so it is cancelled with the
    // fragment.
    f.lifecycleScope.launch {
      FavoriteSyncContinuation(f).run()
    }
    return false
  }
}
