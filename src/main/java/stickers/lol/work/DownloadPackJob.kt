/*
 * Unzips a downloaded pack archive into the app's stickerpacks folder, records the pack in the
 * worker's database and installs it through the worker. It then completes the work future with
 * success or failure. The heavy steps run on the IO dispatcher, and the archive file is deleted
 * whether or not they succeed.
 */
package stickers.lol.work

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import androidx.work.workDataOf
import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import zip.Unzipper

class DownloadPackJob(
    private val callback: CallbackToFutureAdapter.Completer<ListenableWorker.Result>,
    private val worker: DownloadPackWorker,
    private val packName: String?,
    private val packFile: File
) {

    suspend fun run() {
        val success = withContext(Dispatchers.IO){
            try{
                val appDir = worker.applicationContext.filesDir
                val outPath = "${appDir?.absolutePath}/stickerpacks"
                // A null packName throws here, and the catch below turns that into a failure
                // result.
                val outFile = File(outPath, packName!!)
                // Extract the downloaded archive into the pack's folder
                Unzipper(packFile.absolutePath, outFile.absolutePath).unzip()
                val dao = worker.database.value.stickerDao()!!
                dao.insertPack(packName)
                worker.installPack(packName)
                true
            }catch (e: Throwable){
                e.printStackTrace()
                // Reporting is wrapped on its own so a crash-reporting error cannot escape and
                // skip completing the future.
                try{
                    FirebaseCrashlytics.getInstance().log("downloadPack")
                    FirebaseCrashlytics.getInstance().recordException(e)
                }catch (e2: Exception){
                    e2.printStackTrace()
                }
                false
            }finally {
                packFile.delete()
            }
        }
        if(success){
            val output = workDataOf("TOTAL_NEW" to 5)
            callback.set(ListenableWorker.Result.Success(output))
        }else{
            callback.set(ListenableWorker.Result.Failure())
        }
    }

}
