/*
 * Loads the image at a URI as a bitmap and saves it through saveBitmapToUri, both in the caller's
 * context. Only the view work below switches to Main, where the saved image becomes a touchable
 * sticker view added to the photo editor. If loading or saving fails, a short failure toast shows
 * instead.
 */
package stickers.lol.maker.frg

import android.net.Uri
import android.view.View
import android.view.ViewConfiguration
import android.widget.ImageView
import app.sticker.StickerPrefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import photoeditor.ViewFrontCallback
import photoeditor.ImageFlipClickListener
import photoeditor.ImageLoadListener
import photoeditor.PhotoClickListener
import photoeditor.ViewBorderToggleCallback
import photoeditor.StickerTouchListener
import stickers.lol.R
import stickers.lol.maker.models.ViewType
import stickers.lol.maker.views.DrawImageDraweeView
import utils.FileUtils

internal suspend fun EditorFragment.imageDecodeCoroutine1(imageUri: Uri) {
  // Any exception from loading or saving becomes a null uri, and a null uri selects the toast
  // branch below.
  val uri = try {
    val bitmap = FileUtils.loadBitmap(requireActivity(), imageUri)
    saveBitmapToUri(bitmap)
  } catch (exception: Exception) {
    null
  } 
  withContext(Dispatchers.Main) {
    if (uri == null) {
      context?.let { StickerPrefs.showShortToast(it, R.string.toast_failed) }
    } else {
      // With no photoEditorHelper, neither a view nor a toast appears.
      photoEditorHelper?.let { photoEditorHelper ->
        val view = photoEditorHelper.inflater.inflate(R.layout.editor_photo_view, null)
        val view1 = view.findViewById<DrawImageDraweeView>(R.id.imgPhotoEditorSticker)
        view1.setLoadImageListener(ImageLoadListener(view))
        view1.hierarchy.setFadeDuration(0)
        val context = photoEditorHelper.context
        view1.loadImage(uri, context)
        // This is 30 dp in pixels plus 0.5, kept as a float; for example, density 2.0 gives 60.5f.
        val stickerGuideLine = (context.resources.displayMetrics.density * 30.0f + 0.5f)
        val stickerTouchListener = StickerTouchListener(stickerGuideLine)
        stickerTouchListener.context = context
        ViewConfiguration.get(context).getScaledTouchSlop()
        // The action, drag and scroll callbacks are set before the listener is attached to the
        // view.
        stickerTouchListener.actionListener = ViewBorderToggleCallback(photoEditorHelper, view)
        stickerTouchListener.dragListener = ViewFrontCallback()
        stickerTouchListener.scrollListener = photoEditorHelper.scrollListener
        view.setOnTouchListener(stickerTouchListener)
        val imgPhotoEditorClose = view.findViewById<ImageView>(R.id.imgPhotoEditorClose)
        val imgPhotoEditorEdit = view.findViewById<ImageView>(R.id.imgPhotoEditorEdit)
        val frmBorder = view.findViewById<View>(R.id.frmBorder)
        // The edit icon gets a listener built from the image view, and the close icon gets one
        // built from the helper and the whole sticker view.
        imgPhotoEditorEdit.setOnClickListener(ImageFlipClickListener(view1))
        imgPhotoEditorClose.setOnClickListener(PhotoClickListener(photoEditorHelper, view))
        photoEditorHelper.addView(view, ViewType.PHOTO)
      } 
    } 
  } 
}
