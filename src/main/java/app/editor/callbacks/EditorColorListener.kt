/*
 * Applies a chosen ColorModel as the background of the editor's photoEditorView, and does nothing
 * when the fragment has no photoEditorHelper.
 */
package app.editor.callbacks

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import listeners.ColorCallback
import stickers.lol.maker.frg.EditorFragment
import stickers.lol.maker.models.ColorModel
import stickers.lol.maker.models.ColorType

class EditorColorListener(private val fragment: EditorFragment) : ColorCallback {

    override fun onColorChanged(colorModel: ColorModel?) {
        fragment.photoEditorHelper?.apply {
            val editor = this.photoEditorView
            try {
                // A null model clears the background to transparent.
                if (colorModel == null) {
                    editor.setBackgroundColor(Color.TRANSPARENT)
                } else{
                    // A solid color uses only the first entry of colors; any other type becomes a
                    // GradientDrawable built from the model's orientation and all of its colors,
                    // so two colors give a two-stop gradient.
                    if (colorModel.colorType==ColorType.ONE){
                        editor.setBackgroundColor(colorModel.colors[0])
                    } else {
                        // Gradient
                        editor.background = GradientDrawable(
                            colorModel.getOrientation(),
                            colorModel.colors
                        ).apply {
                            // Square corners let the gradient fill the view to its edges.
                            cornerRadius = 0f
                        }
                    }
                }
            } catch (e: Exception) {
                // On failure the error is printed and the previous background stays.
                e.printStackTrace()
            }
        }
    }
}
