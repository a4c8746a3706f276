/*
 * Turns Firebase Storage download snapshots into a percentage shown in a download dialog
 * fragment's progress text. When the fragment's download task is missing or cancelled, it posts a
 * result under "download_tag" with the flag false and the pack, then dismisses the dialog. Nothing
 * runs once the fragment's binding is gone, and exceptions thrown inside are caught and printed.
 */
package stickers.lol.async

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.google.firebase.storage.FileDownloadTask
import stickers.lol.R

class DownloadProgressListener(private val fragment: DownloadPackFragment) :
    (FileDownloadTask.TaskSnapshot) -> Unit {

    override fun invoke(taskSnapshot: FileDownloadTask.TaskSnapshot) {
        try {
            if (fragment.binding != null) {
                // Integer math: 512 of 2048 bytes gives 25. A totalByteCount of 0 makes the long
                // division throw, and the catch below absorbs it.
                val progress = taskSnapshot.bytesTransferred * 100 / taskSnapshot.totalByteCount
                val task = fragment.downloadTask
                val context = fragment.context
                if (task == null || task.isCanceled) {
                    if (fragment.binding != null) {
                        val result = bundleOf(
                            Pair("camera_result_key", false),
                            Pair("PACK", fragment.pack)
                        )
                        fragment.setFragmentResult("download_tag", result)
                        fragment.dismiss()
                        return
                    }
                    return
                }
                context?.let {
                    // At 0 percent the text keeps its previous value.
                    if (progress > 0) {
                        val binding = fragment.binding!!
                        binding.progressText.setText(
                            it.getString(
                                R.string.downloading_pack,
                                "... $progress" + "٪"
                            )
                        )
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
