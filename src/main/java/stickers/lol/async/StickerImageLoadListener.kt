package stickers.lol.async

import android.graphics.drawable.Drawable
import stickers.lol.frg.MyStickerDetailsFragment

class StickerImageLoadListener(private val fragment: MyStickerDetailsFragment) : x4.h_2<Drawable> {
    /**
     * The action buttons are enabled only once the drawable loads. The error callback leaves them
     * unchanged.
     */
    override fun a(resource: Drawable?) {
        val binding = fragment.binding!!
        binding.shareButton.isEnabled = true
        binding.whatsAppButton.isEnabled = true
        binding.addButton.isEnabled = true
        binding.deleteButton.isEnabled = true
        binding.cropButton.isEnabled = true
        binding.saveButton.isEnabled = true
        binding.copyButton.isEnabled = true
        binding.editButton.isEnabled = true
    }

    override fun b(error: i4.r?) {}
}
