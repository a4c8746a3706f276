/*
 * Configures the photo editor's brush view for a newly chosen draw style. It sets the draw type
 * and drawing mode, orders the drawing layer against the current image and enables the editor's
 * children. It then applies per-type settings chosen by the draw type's ordinal. Ordinals 0 and 1
 * set brush opacity and size and reset the color bar, and they differ only in blur mode. Ordinal 2
 * paints with an image and slides the color bar in, and ordinal 3 turns the view into an eraser.
 * Other ordinals get only the common setup.
 */
package app.editor.callbacks

import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import app.sticker.Side
import stickers.lol.maker.frg.EditorFragment
import stickers.lol.maker.models.DrawStyle
import stickers.lol.maker.photoeditor.BrushDrawingView

class DrawStyleHandler(
    private val frg: EditorFragment
) : Function1<DrawStyle?, Unit> {

    override operator fun invoke(drawStyle: DrawStyle?) {
        // A null style leaves the editor unchanged.
        if (drawStyle == null) return
        val editor = frg.photoEditorHelper
        editor?.brushDrawingView?.setDrawType(drawStyle.drawType)
        editor?.brushDrawingView?.setBrushDrawingMode(true)
        // Z ordering is skipped when there is no current image. The style's side decides which of
        // the two views gets Z 1, placing it on top.
        if (editor?.currentImageView != null) {
            // Layer the drawing either above or below the current image
            if (drawStyle.drawZ == Side.FRONT) {
                frg.binding!!.photoEditorView!!.brushDrawingView.setZ(1f)
                editor.currentImageView?.setZ(0f)
            } else {
                frg.binding!!.photoEditorView!!.brushDrawingView.setZ(0f)
                editor.currentImageView?.setZ(1f)
            }
        }
        editor?.setChildrenEnabled(true)
        val drawType = drawStyle.drawType
        when (drawType.ordinal) {
            0 -> {
                editor?.brushDrawingView?.setBrushDrawingMode(true)
                editor?.setBrushOpacity(drawStyle.opacity)
                editor?.brushDrawingView?.setBrushSize(drawStyle.brushSize)
                editor?.brushDrawingView?.setBlurMode(false)
                frg.resetColorBarPosition()
            }
            1 -> {
                editor?.brushDrawingView?.setBrushDrawingMode(true)
                editor?.setBrushOpacity(drawStyle.opacity)
                editor?.brushDrawingView?.setBrushSize(drawStyle.brushSize)
                editor?.brushDrawingView?.setBlurMode(true)
                frg.resetColorBarPosition()
            }
            2 -> {
                editor?.brushDrawingView?.setImage(drawStyle.drawImage)
                editor?.setBrushOpacity(drawStyle.opacity)
                editor?.brushDrawingView?.setBlurMode(false)
                editor?.brushDrawingView?.setImageSize(drawStyle.imageSize)
                frg.slideColorBarIn()
            }
            3 -> {
                editor?.brushDrawingView?.setBrushEraserSize(drawStyle.eraserSize)
                editor?.brushDrawingView?.let { brushDrawingView ->
                    brushDrawingView.isEraser = true
                    // Both paints take their stroke width from brushSize.
                    brushDrawingView.brushPaint!!.setStrokeWidth(brushDrawingView.brushSize)
                    // CLEAR transfer mode makes strokes wipe pixels to transparent instead of
                    // painting over them.
                    brushDrawingView.brushPaint!!.setXfermode(
                        PorterDuffXfermode(PorterDuff.Mode.CLEAR)
                    )
                    brushDrawingView.eraserPaint.setXfermode(
                        PorterDuffXfermode(PorterDuff.Mode.CLEAR)
                    )
                    brushDrawingView.eraserPaint.setStrokeWidth(brushDrawingView.brushSize)
                    brushDrawingView.drawMode = BrushDrawingView.BrushDrawMode.ERASE
                    // Clearing the mask filter stops a filter set by an earlier style from shaping
                    // eraser strokes.
                    brushDrawingView.brushPaint!!.setMaskFilter(null)
                }
            }
        }
    }
}
