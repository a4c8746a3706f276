package stickers.lol.async

import android.graphics.Bitmap
import stickers.lol.frg.CropFragment

class CropBitmapCallback(private val fragment: CropFragment) : (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        // binding must be non-null here, so a bitmap delivered after the view is destroyed throws.
        fragment.binding!!.cropView.setOriginalBitmap(bitmap)
    }
}
