/*
 * Saves the edited bitmap to a file on the IO dispatcher and dismisses the fragment's dialog. It
 * then navigates to the add-to-pack screen with the editor's action, pack, sticker and new file
 * URI. If saving gave no URI, it shows a failure toast instead. An exception from any step ends
 * the flow.
 */
package app.editor.callbacks

import android.graphics.Bitmap
import stickers.lol.async.AddStickerToPackFragmentArgs
import app.sticker.StickerPrefs.showLongToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import stickers.lol.R
import stickers.lol.maker.frg.EditorFragment

class EditFromMyPackCoroutine(
    private val fragment: EditorFragment,
    private val bitmap: Bitmap
) {

    suspend operator fun invoke() {
        try {
            val uri = withContext(Dispatchers.IO) {
                SaveBitmapToUriCoroutine(fragment, bitmap)(this)
            }
            try {
                // Dismissing only while a binding exists, and swallowing its errors, lets the
                // navigation still run.
                if (fragment.binding != null) {
                    fragment.dialogHolder?.dismiss()
                }
            } catch (e: Exception) {
            }
            if (uri != null) {
                val pack = fragment.editorArgs.pack
                val sticker = fragment.editorArgs.st
                val action = fragment.editorArgs.action
                val args = AddStickerToPackFragmentArgs(action, pack, sticker, uri)
                // Navigation switches to the main dispatcher because it drives the fragment's
                // navigation controller.
                withContext(Dispatchers.Main) {
                    AddStickerNavigation(fragment, args)(this)
                }
            } else {
                fragment.context?.let { showLongToast(it, R.string.toast_failed) }
            }
        } catch (e: Exception) {
        }
    }
}
