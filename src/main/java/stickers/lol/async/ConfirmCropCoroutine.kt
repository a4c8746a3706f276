/*
 * Crops the image from the fragment's crop view and saves it on the IO dispatcher, turning any
 * failure into null. On the caller's dispatcher it then dismisses the dialog and navigates with an
 * ActionRequest that carries the saved result. A null result leaves the screen as it is.
 */
package stickers.lol.async

import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.withContext
import nav.ActionRequest

suspend inline fun confirmCropCoroutine(fragment: stickers.lol.frg.CropAdjustFragment) {
    val result = withContext(kotlinx.coroutines.Dispatchers.IO) {
        try {
            val originalBitmap = fragment.binding!!.cropView.getOrgBitmap()
            // The outer catch covers failures before cropping starts, such as a null binding from
            // the !! when the view is gone.
            try {
                val path = fragment.binding!!.cropView.getCroppedBitmap(originalBitmap)
                val saved = fragment.saveBitmap(path)
                // The source bitmap is recycled only once the save has returned.
                originalBitmap.recycle()
                saved
            } catch (e: Exception) {
                null
            } catch (e: OutOfMemoryError) {
                null
            }
        } catch (e: Throwable) {
            null
        }
    }

    if (result != null) {
        val defaultIndex = stickers.lol.frg.CropAdjustFragment.DEFAULT_INDEX
        val actionRequest = ActionRequest(
            action = fragment.args.action,
            resultImage = result,
            pack = fragment.args.pack,
            sticker = null,
            callback = null
        )
        // The dialog is dismissed before navigating, so it does not stay over the next
        // destination.
        fragment.dialog?.dismiss()
        fragment.findNavController().navigate(actionRequest)
    }
}
