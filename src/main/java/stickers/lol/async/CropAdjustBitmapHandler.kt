/*
 * Takes a loaded bitmap and closes the fragment's dialog if there is one. It then sets the bitmap
 * as the crop view's original and clicks the action button in code.
 */
package stickers.lol.async

import android.graphics.Bitmap
import stickers.lol.frg.CropAdjustFragment

internal class CropAdjustBitmapHandler(
    private val fragment: CropAdjustFragment
) : (/* bitmap = */ Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        fragment.dialog?.dismiss()
    fragment.binding!!.cropView.setOriginalBitmap(bitmap)
    fragment.binding!!.actionButton.performClick()
    }
}
