/*
 * Dismisses the progress dialog and acts on the download result. A null file shows the failure
 * toast. A file opens the editor with its file Uri when the current destination is
 * stickerDetailsFragment; otherwise the back stack is popped.
 */
package stickers.lol.async

import android.net.Uri
import androidx.navigation.fragment.NavHostFragment
import java.io.File
import stickers.lol.R
import stickers.lol.frg.StickerDetailsFragment

suspend fun openStickerFile(fragment: StickerDetailsFragment, file: File?) {
    try {
        // Dismissal is skipped when binding is null.
        if (fragment.binding != null) fragment.progressDialog?.dismiss()
    } catch (e: Exception) {
    }
    when (file) {
        null -> fragment.showToastDialog(R.string.toast_failed, 2500L)
        else -> {
            when {
                NavHostFragment.findNavController(fragment).currentDestination?.id == R.id.stickerDetailsFragment -> {
                    val editorUri = Uri.fromFile(file)
                    val navDirections = StickerDetailsEditorDirections(editorUri, null, null, null)
                    NavHostFragment.findNavController(fragment).navigate(navDirections)
                }
                else -> NavHostFragment.findNavController(fragment).popBackStack()
            }
        }
    }
}
