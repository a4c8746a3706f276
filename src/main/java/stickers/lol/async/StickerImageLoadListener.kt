/*
 * A Glide listener that enables all the sticker detail action buttons once the image is ready. A
 * failed load leaves the buttons in their current state.
 */
package stickers.lol.async

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import stickers.lol.frg.MyStickerDetailsFragment

class StickerImageLoadListener(private val fragment: MyStickerDetailsFragment) : RequestListener<Drawable> {
    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        val binding = fragment.binding!!
        binding.shareButton.isEnabled = true
        binding.whatsAppButton.isEnabled = true
        binding.addButton.isEnabled = true
        binding.deleteButton.isEnabled = true
        binding.cropButton.isEnabled = true
        binding.saveButton.isEnabled = true
        binding.copyButton.isEnabled = true
        binding.editButton.isEnabled = true
        // Returning false lets Glide still deliver the drawable to its target as usual.
        return false
    }

    /**
     * Returning false leaves the failure to Glide's normal handling.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean = false
}
