package stickers.lol.async

class DownloadPackDialogCoroutine(
    private val fragment: DownloadPackFragment,
) {
    /**
     * Any exception from building or delivering the result is swallowed. If it is thrown before
     * k0, k0 does not run.
     */
    fun run() {
        try {
            val resultKey = "camera_result_key"
            val resultValue = true

            val packKey = "PACK"
            val packValue = fragment.pack

            val tag = "download_tag"

            val dataSet = m0.d_2.a(
                resultKey to resultValue,
                packKey to packValue,
            )
            d5.f_2.E(dataSet, fragment, tag)
            fragment.k0(false, false)
        } catch (e: Exception) {
            // Failures while delivering the result are ignored
        }
    }
}
