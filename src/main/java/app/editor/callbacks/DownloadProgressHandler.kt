/*
 * Observes a download work item and mirrors it on a StickersFragment. Positive progress is shown
 * as a percentage on the download button. Success marks the package downloaded and reloads the
 * stickers, and failure re-enables the button and shows a toast.
 */
package app.editor.callbacks

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.work.Data
import androidx.work.WorkInfo
import app.sticker.StickerPrefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import stickers.lol.R

class DownloadProgressHandler(
        val fragment: StickersFragment,
        val bundle: Bundle?
    ) : (WorkInfo?) -> Unit {

    override fun invoke(workInfo: WorkInfo?) {
        if (workInfo == null) {
            return
        }
        val progress: Int = try {
            val progress: Data = workInfo.progress
            // Progress is read from the "Progress" key and defaults to 0, which shows nothing.
            progress.getInt("Progress", 0)
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        try {
            when (progress) {
                in 1..Int.MAX_VALUE -> {
                    val display = String.format("%s %%", progress)
                    // The label is changed only while the fragment is added and not being removed;
                    // for example, 42 becomes "42%".
                    if (fragment.isAdded && !fragment.isRemoving) { fragment.binding!!.downloadFreeBtn.text = "$progress%" }
                }
            }
            when(workInfo.state) {
                WorkInfo.State.SUCCEEDED -> {
                    // The database update runs on the view lifecycle scope, and
                    // loadDownloadedStickers below is called without waiting for it.
                    fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                        fragment.database.stickerDao()
                            ?.setDownloaded(bundle?.getString("packageID")
                                .toString())
                    }
                    if (fragment.context != null) {
                        fragment.loadDownloadedStickers()
                    }
                }

                WorkInfo.State.FAILED -> {
                    fragment.binding?.apply {
                        // Re-enabling the button lets the user tap to retry the download.
                        downloadFreeBtn.isClickable = true
                        fragment.binding!!.downloadFreeBtn.text = fragment.context?.getString(R.string.free_download_btn)
                        fragment.context?.let { StickerPrefs.showShortToast(it, R.string.toast_failed) }
                    }
                }

                else -> {}
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
