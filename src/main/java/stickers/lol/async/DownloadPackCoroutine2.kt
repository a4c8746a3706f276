/*
 * Unzips a downloaded pack on the IO dispatcher, and only if that succeeds, delivers the result
 * and closes the dialog on the main thread.
 */
package stickers.lol.async

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DownloadPackCoroutine2(
    private val fragment: DownloadPackFragment,
    private val zipFile: File,
) {
    suspend fun run() {
        val isSuccessful = withContext(Dispatchers.IO) {
            DownloadPackZipCoroutine(fragment, zipFile).run()
        }

        if (isSuccessful) {
            withContext(Dispatchers.Main) { 
                DownloadPackDialogCoroutine(fragment).run()
            }
        }
    }

}
