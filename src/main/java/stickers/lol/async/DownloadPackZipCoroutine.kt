/*
 * Extracts a downloaded pack archive into the app's stickerpacks folder, under the pack's
 * identifier, and then writes the contents file. Returns true on success and false on any
 * Throwable, which is printed and logged to Crashlytics.
 */
package stickers.lol.async

import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File

class DownloadPackZipCoroutine(
    private val fragment: DownloadPackFragment,
    private val zipFile: File,
) {
    fun run(): Boolean {
        try {
            // Unzip the files
            val filesPath = fragment.context?.filesDir?.absolutePath
            val toPath = filesPath + "/stickerpacks"
            // A null identifier throws here and ends in the false return.
            val toFile = File(toPath, fragment.pack.identifier!!)
            val unZip = zip.Unzipper(zipFile.absolutePath, toFile.absolutePath)
            unZip.unzip()

            DownloadPackFragment.writeContentsFile(fragment)

            return true
        } catch (e: Throwable) {
            e.printStackTrace()
            val downloadPackErrorEventDescription = "downloadPack"
            // Crashlytics calls get their own try, so a logging failure cannot replace the false
            // result.
            try {
                FirebaseCrashlytics.getInstance().log(downloadPackErrorEventDescription)
                FirebaseCrashlytics.getInstance().recordException(e)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } finally {
            // The archive is deleted whether or not extraction succeeded.
            zipFile.delete()
        }

        return false
    }
}
