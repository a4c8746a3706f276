/*
 * Saves an edited bitmap as a sticker file on Dispatchers.IO. Back on the caller's dispatcher, it
 * dismisses the editor's dialog and navigates to the choose-pack screen with the file URI. If
 * saving fails the URI is null, and a failure toast is shown instead. run is a suspend function
 * and must be called from a coroutine.
 */
package app.editor.callbacks

import android.graphics.Bitmap
import android.net.Uri
import androidx.navigation.fragment.findNavController
import app.sticker.StickerPrefs.showShortToast
import stickers.lol.maker.frg.EditorFragment.Companion.padBitmapToSquare
import stickers.lol.maker.frg.EditorFragment.Companion.saveStickerFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import stickers.lol.R
import stickers.lol.maker.frg.EditorFragment

internal class NewFromHomeCoroutine(
    private val fragment: EditorFragment,
    private val bitmap: Bitmap
) {
    suspend fun run() {
        val uri = try {
            withContext(Dispatchers.IO) {
                runCatching {
                    // When colorModel is set, the bitmap is padded to a square before saving. If
                    // the helper is null the !! throws, and runCatching turns that into a null
                    // URI.
                    if (fragment.photoEditorHelper!!.colorModel != null) {
                        Uri.fromFile(
                            fragment.saveStickerFile(fragment.padBitmapToSquare(bitmap))
                        )
                    } else {
                        Uri.fromFile(fragment.saveStickerFile(bitmap))
                    }
                }.onSuccess { it.toString() }.onFailure { it.message }.getOrNull()
            }
        } catch (e: Exception) {
            return
        }
        try {
            try {
                if (fragment.binding != null) fragment.dialogHolder?.dismiss()
            } catch (_: Exception) {
            }
            if (uri != null) {
                val editorArgs = fragment.editorArgs.action
                val action = ActionEditorFragmentToChoosePackFragment(null, uri, editorArgs, null)
                fragment.findNavController().navigate(action)
            } else {
                fragment.context?.let {
                    showShortToast(it, R.string.toast_failed)
                }
            }
        } catch (e: Exception) {
        }
    }
}
