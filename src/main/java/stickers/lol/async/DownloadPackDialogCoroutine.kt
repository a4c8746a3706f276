package stickers.lol.async

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult

class DownloadPackDialogCoroutine(
    private val fragment: DownloadPackFragment,
) {
    /**
     * Any exception from building or delivering the result is swallowed. If it is thrown before
     * dismiss, dismiss does not run.
     */
    fun run() {
        try {
            val resultKey = "camera_result_key"
            val resultValue = true

            val packKey = "PACK"
            val packValue = fragment.pack

            val tag = "download_tag"

            val dataSet = bundleOf(
                resultKey to resultValue,
                packKey to packValue,
            )
            fragment.setFragmentResult(tag, dataSet)
            fragment.dismiss()
        } catch (e: Exception) {
            // Failures while delivering the result are ignored
        }
    }
}
