package stickers.lol.async

import android.net.Uri
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import stickers.lol.util.Actions
import java.io.File
import stickers.lol.R
import stickers.lol.frg.StickerDetailsFragment

suspend fun openStickerFile(fragment: StickerDetailsFragment, file: File?) {
    try {
        // Errors from dismissing the dialog are swallowed, so the result is still shown.
        if (fragment.binding != null) fragment.progressDialog?.dismiss()
    } catch (e: Exception) {
    }
    when (file) {
        // A null file means the download failed, so a 2.5-second toast is shown.
        null -> fragment.showToastDialog(R.string.toast_failed, 2500L)
        else -> {
            when {
                // The editor opens only if the details screen is still current. Otherwise the back
                // stack is popped.
                NavHostFragment.findNavController(fragment).currentDestination?.id == R.id.stickerDetailsFragment -> {
                    val editorUri = Uri.fromFile(file)
                    // The editor is opened by its action id with the arguments
                    // StickerDetailsEditorDirections(editorUri, null, null, null) would carry.
                    NavHostFragment.findNavController(fragment).navigate(
                        R.id.action_stickerDetailsFragment_to_editorFragment,
                        bundleOf("fileUri" to editorUri, "pack" to null, "st" to null, "textSticker" to null, "action" to Actions.EDIT_FROM_PACK_DETAILS)
                    )
                }
                else -> NavHostFragment.findNavController(fragment).popBackStack()
            }
        }
    }
}
