/*
 * Bridges a coroutine upload to the worker's future. attachCompleter starts the job on the
 * worker's ioScope and completes the future with success once every pack is uploaded, or with
 * failure at the first exception. Packs are read from the database, and each pack folder's
 * top-level files are zipped in memory. The zips are put to Firebase Storage one after another,
 * each upload awaited before the next starts.
 */
package backup

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import app.sticker.StickerPrefs
import com.google.android.gms.tasks.Tasks
import kotlinx.coroutines.launch
import stickers.lol.wrk.BackupWorker
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * The backup: signs in (anonymously) when no one is, then puts each own pack's files, zipped, at
 * backups/stickers.lol/<uid>/packs/<identifier>/<imageDataVersion>/pack.zip (where
 * DownloadMyPackFragment fetches them back), and stores the time as LAST_BACKUP.
 */
class BackupResolver(private val worker: BackupWorker) : CallbackToFutureAdapter.Resolver<ListenableWorker.Result> {
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<ListenableWorker.Result>): Any {
        worker.ioScope.launch {
            try {
                // Tasks.await blocks this IO thread until sign-in finishes. An existing user is
                // reused, so backups stay under the same uid.
                val user = worker.auth.currentUser ?: Tasks.await(worker.auth.signInAnonymously()).user!!
                val context = worker.applicationContext
                for (pack in worker.database.stickerDao().getAll()) {
                    val dir = File(context.filesDir, "stickerpacks/" + pack.identifier)
                    // The version is part of the path, so a pack with a new imageDataVersion is
                    // uploaded beside its earlier zip rather than over it.
                    val path = "backups/stickers.lol/" + user.uid + "/packs/" + pack.identifier + "/" + pack.imageDataVersion + "/pack.zip"
                    Tasks.await(worker.storage.reference.child(path).putBytes(zip(dir)))
                }
                // Written only after every upload has succeeded; any exception skips this line and
                // leaves the previous time.
                StickerPrefs.setLong(context, "LAST_BACKUP", System.currentTimeMillis())
                completer.set(ListenableWorker.Result.success())
            } catch (e: Exception) {
                e.printStackTrace()
                completer.set(ListenableWorker.Result.failure())
            }
        }
        // The returned string serves only as a label for the future.
        return "BackupWorker"
    }

    /**
     * Subfolders are skipped. A missing folder makes listFiles return null, which produces an
     * empty zip.
     */
    private fun zip(dir: File): ByteArray {
        val out = ByteArrayOutputStream()
        ZipOutputStream(out).use { zip ->
            dir.listFiles()?.filter { it.isFile }?.forEach { file ->
                zip.putNextEntry(ZipEntry(file.name))
                file.inputStream().use { it.copyTo(zip) }
                zip.closeEntry()
            }
        }
        return out.toByteArray()
    }
}
