package stickers.lol.async

import androidx.core.os.bundleOf
import results.FragmentResults
import stickers.lol.R

class DownloadProgressListener(private val fragment: DownloadPackFragment) :
    (com.google.firebase.storage.b_2.a_2) -> Unit {

    override fun invoke(taskSnapshot: com.google.firebase.storage.b_2.a_2) {
        try {
            if (fragment.binding != null) {
                val progress = taskSnapshot.c * 100 / taskSnapshot.`this$0$`.p
                val task = fragment.downloadTask
                val context = fragment.context
                if (task == null || task.isCanceled) {
                    if (fragment.binding != null) {
                        val result = bundleOf(
                            Pair("camera_result_key", false),
                            Pair("PACK", fragment.pack)
                        )
                        FragmentResults.setResult(
                            result,
                            fragment,
                            "download_tag"
                        )
                        fragment.updateDownloadState(false, false)
                        return
                    }
                    return
                }
                context?.let {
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
