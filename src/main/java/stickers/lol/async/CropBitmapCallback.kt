/*
 * Observes a nullable bitmap and gives each non-null value to the crop fragment's sticker drawing
 * view as its original image.
 */
package stickers.lol.async

import android.graphics.Bitmap
import androidx.lifecycle.Observer
import stickers.lol.frg.CropFragment

class CropBitmapCallback(private val fragment: CropFragment) : Observer<Bitmap?> {
    override fun onChanged(bitmap: Bitmap?) {
        if (bitmap == null) return
        fragment.binding!!.stickerDrawView.setOriginalBitmap(bitmap)
    }
}
