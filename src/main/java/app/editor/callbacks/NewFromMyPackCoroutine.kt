/*
 * Saves an edited bitmap as a sticker file on Dispatchers.IO, then opens the add-sticker-to-pack
 * screen for the pack already held in the editor arguments. A failed save yields a null URI and a
 * failure toast. If the IO step is cancelled, run returns early with neither.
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
import stickers.lol.async.AddStickerToPackFragmentArgs
import stickers.lol.maker.frg.EditorFragment

internal class NewFromMyPackCoroutine(
    private val fragment: EditorFragment,
    private val bitmap: Bitmap
) {
    suspend fun run() {
        val uri = try {
            withContext(Dispatchers.IO) {
                runCatching {
                    // When colorModel is set, the bitmap is padded to a square first. Any throw
                    // here, including from a null helper, becomes a null URI through runCatching.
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
                val pack = fragment.editorArgs.pack
                val action = fragment.editorArgs.action
                // Reuses the editor's own action and pack together with the new file URI. They are
                // passed as a bundle to a global action, which can be navigated to from any
                // destination.
                val args = AddStickerToPackFragmentArgs(action, pack, null, uri)
                fragment.findNavController()
                    .navigate(R.id.action_global_addStickerToPackFragment, args.toBundle())
            } else {
                fragment.context?.let {
                    showShortToast(it, R.string.toast_failed)
                }
            }
        } catch (e: Exception) {
        }
    }
}
