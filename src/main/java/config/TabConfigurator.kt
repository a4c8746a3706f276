package config

import androidx.navigation.fragment.findNavController
import stickers.lol.async.CropFragmentToAdjustAction
import stickers.lol.frg.CropFragment
import stickers.lol.maker.photoeditor.CustomPath
import stickers.lol.maker.views.DrawPaintViewLayer

/**
 * Manual-crop listener of the crop screen: the part inside the drawn path is cut out of the
 * screenshot, saved, and opened in the erase/restore screen with the path.
 */
class TabConfigurator(private val fragment: CropFragment) : DrawPaintViewLayer.ManualCropListener {
    override fun onManualCrop(path: CustomPath) {
        val binding = fragment.binding ?: return
        val cut = binding.stickerDrawView.getCroppedBitmap(path) ?: return
        val uri = fragment.saveBitmapToUri(cut) ?: return
        fragment.hideManualCrop()
        val args = fragment.getArgs()
        fragment.findNavController().navigate(CropFragmentToAdjustAction(uri, path, args.action, args.pack))
    }
}
