/*
 * Download progress callback that writes the whole percentage into the fragment's status text;
 * when the fragment's storage task is null or canceled, it hides loading instead.
 */
package stickers.lol.async

import com.google.firebase.storage.FileDownloadTask
import stickers.lol.R
import stickers.lol.frg.DownloadMyPackFragment

class UploadProgressListener(private val fragment: DownloadMyPackFragment) :
    (FileDownloadTask.TaskSnapshot) -> Unit {

    override fun invoke(taskSnapshot: FileDownloadTask.TaskSnapshot) {
        try {
            // Integer division truncates, e.g. 512 of 2048 bytes gives 25; a zero percentage
            // leaves the text unchanged.
            val prog: Long =
                (100 * taskSnapshot.bytesTransferred) / taskSnapshot.totalByteCount

            if (fragment.storageTask == null || fragment.storageTask!!.isCanceled) {
                fragment.showLoading(false, false)
                return
            }

            val context = fragment.context ?: return

            if (prog > 0) {
                fragment.binding!!.statusText.text = context.getString(R.string.downloading_pack, "... $prog٪")
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
