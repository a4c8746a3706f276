/*
 * Deletes the pack currently held by the fragment's view model. Its files go first; only if that
 * succeeded are its database row deleted and the worker for the pack's cloud copies queued.
 */
package stickers.lol.async

import app.sticker.PackExporter
import kotlinx.coroutines.CoroutineScope
import stickers.lol.frg.MyPackDetailsFragment
import stickers.lol.wrk.DeletePackWorker

class DeletePackCoroutine(
    private val fragment: MyPackDetailsFragment,
) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean = runCatching {
        if (fragment.context != null) {
            val stickersViewModel = fragment.stickersViewModel
            val pack = stickersViewModel.pack.value
            if (pack != null) {

                val res = PackExporter.deletePackFiles(
                    fragment.requireContext(), pack.identifier
                )

                // Only drop the database entry once the pack files are gone
                if (res) {
                    val dao = fragment.database.value.stickerDao()
                    dao.deletePackByIdentifier(pack.identifier)
                    // Its cloud backups go too (a signed-in user's only).
                    DeletePackWorker.enqueue(fragment.requireContext(), pack.identifier)
                }

            }

        }

        // Returns true even when nothing was deleted, such as with no context, no pack, or a
        // failed file deletion; only a thrown exception gives false.
        true
    }.getOrDefault(false)

}
