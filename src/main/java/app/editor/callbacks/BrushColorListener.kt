/*
 * Drives the brush color from a color seek bar. Each change shows the preview at full opacity and
 * sets the brush color, and releasing the slider fades the preview out.
 */
package app.editor.callbacks

import stickers.lol.maker.frg.EditorFragment
import stickers.lol.maker.views.ColorSeekBar

class BrushColorListener(
    private val frg: EditorFragment
) : ColorSeekBar.ColorSeekBarListener {

    override fun onSliderPressed() {}

    override fun onColorChanged(color: Int) {
        // Cancelling a running fade first stops it from overriding the alpha reset on the next
        // line.
        frg.binding!!.colorPreview.animate().cancel()
        frg.binding!!.colorPreview.setAlpha(1f)
        frg.binding!!.colorPreview.setDrawColor(color)
        frg.photoEditorHelper?.brushDrawingView?.setBrushColor(color)
    }

    override fun onSliderReleased() {
        // The fade starts only if the preview is fully visible.
        if (frg.binding!!.colorPreview.getAlpha() == 1f) {
            frg.binding!!.colorPreview.animate().alpha(0f).setDuration(300L).start()
        }
    }
}
