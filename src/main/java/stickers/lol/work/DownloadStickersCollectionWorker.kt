package stickers.lol.work

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import java.io.File

class DownloadStickersCollectionWorker(context: Context, params: WorkerParameters) :
    ListenableWorker(context, params) {
    /**
     * The Result is set later by PackDownloadCallback through the completer, not when run()
     * returns.
     */
    override fun startWork(): pb.c_2<ListenableWorker.Result> =
        u.b_2.a<ListenableWorker.Result> { completer ->
            PackDownloadCoroutine(
                worker = this@DownloadStickersCollectionWorker,
                callback = PackDownloadCallback(
                    completer,
                    this
                )
            ).run()
        }

    /**
     * Returns filesDir/dec_packs/<pack>, asking mkdirs to create it. A null pack or any thrown
     * exception gives null.
     */
    fun getPackDir(context: Context, pack: String?): File? {
        try{
            val path = context.filesDir.absolutePath + "/dec_packs"
            val pack_dir = File(path, pack!!)
            pack_dir.mkdirs()
            return pack_dir
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
        catch (e: Exception){
            e.printStackTrace()
        }

        return null
    }
}
