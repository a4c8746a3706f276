/*
 * Routes text editing actions from the editor. UPDATE and EDIT_TEXT both reopen the editor panel,
 * CANCEL hides the photo editor's editing controls, and other actions are ignored.
 */
package app.editor.callbacks

import stickers.lol.maker.frg.EditorFragment
import stickers.lol.maker.frg.EditorFragment.Companion.showEditorPanel
import stickers.lol.maker.models.EditorActions
import stickers.lol.maker.models.TextEditActions

internal class TextEditActionHandler(
    private val fragment: EditorFragment
) : (TextEditActions) -> Unit {
    override fun invoke(actions: TextEditActions) {
        try {
            // A null action makes the !! throw, and the surrounding catch turns that into a no-op.
            when (actions.action!!) {
                EditorActions.UPDATE -> {
                    actions.textStyle
                    fragment.showEditorPanel()
                }

                EditorActions.EDIT_TEXT -> {
                    actions.textStyle
                    fragment.showEditorPanel()
                }

                EditorActions.CANCEL ->
                    fragment.photoEditorHelper?.hideEditingControls()

                else -> {
                }
            }
        } catch (e: Exception) {
        }
    }
}
