/*
 * Saves an edited sticker pack. The DAO update and the PackExporter refresh run on IO, and their
 * outcome decides the follow-up on the main thread. Success pops the fragment off the back stack.
 * Failure shows a short toast, but only if the fragment still has a context.
 */
package stickers.lol.async

import android.content.Context
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import stickers.lol.R
import stickers.lol.data.StickerPack
import stickers.lol.frg.EditPackFragment
import app.sticker.PackExporter
import app.sticker.StickerPrefs

internal suspend fun EditPackSaveJob(fragment: EditPackFragment, pack: StickerPack) {
    // Any throwable from the update or the refresh becomes false, so the UI branch below runs in
    // every case.
    val booleanValue = withContext(Dispatchers.IO) {
        try {
            val dao =
                fragment.database.stickerDao()
            dao.updateStickerPack(pack)
            // The refresh uses the view model's pack identifier, not the identifier of the pack
            // parameter.
            PackExporter.refreshPack(
                fragment.viewModel.pack.identifier,
                fragment.requireContext()
            )
            true
        } catch (e: Throwable) {
            false
        }
    }
    // Navigation and toasts must run on the main thread, so the job switches back before either.
    withContext(Dispatchers.Main) {
        if (booleanValue) {
            fragment.findNavController().popBackStack()
        } else {
            try {
                val context: Context? = fragment.context
                if (context != null) {
                    StickerPrefs.showShortToast(
                        context,
                        R.string.toast_failed
                    )
                }
            } catch (e: Exception) {
            }
        }
    }
}
