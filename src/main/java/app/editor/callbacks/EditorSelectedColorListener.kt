/*
 * Stores each chosen ColorModel, null included, on the editor's photoEditorHelper without
 * redrawing anything; if there is no helper, the choice is dropped.
 */
package app.editor.callbacks

import listeners.ColorCallback
import stickers.lol.maker.frg.EditorFragment
import stickers.lol.maker.models.ColorModel

class EditorSelectedColorListener(private val fragment: EditorFragment) : ColorCallback {

    override fun onColorChanged(colorModel: ColorModel?) {
        fragment.photoEditorHelper?.apply {
            this.colorModel = colorModel
        }
    }
}
