/*
 * Hands a finished editor bitmap to one of three save-and-navigate coroutines, chosen by the
 * ordinal of the editor's action argument. The chosen coroutine is launched in the fragment's view
 * lifecycle scope.
 */
package app.editor.callbacks

import android.graphics.Bitmap
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import stickers.lol.maker.frg.EditorFragment

class BitmapReadyHandler(
    private val frg: EditorFragment
) : Function1<Bitmap, Unit> {

    override operator fun invoke(bitmap: Bitmap) {
        // Ordinals other than the listed ones launch nothing, so the bitmap is dropped.
        when (frg.editorArgs.action.ordinal) {
            22, 23, 26, 28 -> frg.viewLifecycleOwner.lifecycleScope.launch(block = { NewFromHomeCoroutine(frg, bitmap).run() })
            24, 27 -> frg.viewLifecycleOwner.lifecycleScope.launch(block = { NewFromMyPackCoroutine(frg, bitmap).run() })
            25 -> frg.viewLifecycleOwner.lifecycleScope.launch(block = { EditFromMyPackCoroutine(frg, bitmap)() })
        }
    }
}
