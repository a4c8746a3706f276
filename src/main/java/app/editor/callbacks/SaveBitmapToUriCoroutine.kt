/*
 * Writes the bitmap to a sticker file and returns that file's URI. When the photo editor helper
 * has a color model set, the bitmap is first padded to a square.
 */
package app.editor.callbacks

import android.graphics.Bitmap
import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import stickers.lol.maker.frg.EditorFragment
import stickers.lol.maker.frg.EditorFragment.Companion.padBitmapToSquare
import stickers.lol.maker.frg.EditorFragment.Companion.saveStickerFile

class SaveBitmapToUriCoroutine(
    private val fragment: EditorFragment,
    private val bitmap: Bitmap
) {

    operator fun invoke(scope: CoroutineScope): Uri? {
        return try {
            if (fragment.photoEditorHelper!!.colorModel != null) {
                Uri.fromFile(
                    fragment.saveStickerFile(fragment.padBitmapToSquare(bitmap))
                )
            } else {
                Uri.fromFile(fragment.saveStickerFile(bitmap))
            }
        } catch (e: Throwable) {
            e.message
            null
        }
    }
}
