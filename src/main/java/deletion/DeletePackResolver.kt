/*
 * Runs the deletion on the worker's ioScope and reports the outcome through the completer. The
 * result is success when no user is signed in, the identifier is null, or the whole folder was
 * removed, and retry when any storage call throws. delete walks the folder depth first and blocks
 * on each Firebase task with Tasks.await, which is why it must run off the main thread.
 */
package deletion

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import com.google.android.gms.tasks.Tasks
import com.google.firebase.storage.StorageReference
import kotlinx.coroutines.launch
import stickers.lol.wrk.DeletePackWorker

/**
 * The cloud side of deleting an own pack: every backup of it that BackupResolver stored, whatever
 * its version (backups/stickers.lol/<uid>/packs/<identifier>/...), is deleted from storage.
 */
class DeletePackResolver(private val worker: DeletePackWorker, private val identifier: String?) :
    CallbackToFutureAdapter.Resolver<ListenableWorker.Result> {
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<ListenableWorker.Result>): Any {
        worker.ioScope.launch {
            try {
                val user = worker.auth.currentUser
                if (user != null && identifier != null) {
                    delete(worker.storage.reference.child("backups/stickers.lol/" + user.uid + "/packs/" + identifier))
                }
                completer.set(ListenableWorker.Result.success())
            } catch (e: Exception) {
                e.printStackTrace()
                completer.set(ListenableWorker.Result.retry())
            }
        }
        // The returned value only labels the future for debugging. The worker's actual result
        // comes from completer.set.
        return "DeletePackWorker"
    }

    private fun delete(folder: StorageReference) {
        val list = Tasks.await(folder.listAll())
        // Subfolders are emptied before this folder's own files. A failure partway leaves the
        // files already deleted gone, and a retry starts over on whatever remains.
        list.prefixes.forEach { delete(it) }
        list.items.forEach { Tasks.await(it.delete()) }
    }
}
