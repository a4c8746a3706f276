/*
 * Applies a non-null text style to the current text sticker through the photo editor helper, then
 * enables the text Done button; a null style is ignored.
 */
package app.editor.callbacks

import stickers.lol.maker.frg.EditorFragment
import stickers.lol.maker.models.EditorTextStyle

internal class TextStyleApplier2(
    private val fragment: EditorFragment
) : (EditorTextStyle?) -> Unit {
    override fun invoke(style: EditorTextStyle?) {
        if (style != null) {
            try {
                fragment.photoEditorHelper!!.updateTextSticker(style)
                fragment.binding!!.textDone.isEnabled = true
            } catch (e: Exception) {
            }
        }
    }
}
