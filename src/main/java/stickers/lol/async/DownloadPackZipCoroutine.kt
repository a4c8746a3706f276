package stickers.lol.async

import java.io.File

class DownloadPackZipCoroutine(
    private val fragment: DownloadPackFragment,
    private val zipFile: File,
) {
    /**
     * Returns true only when both unpacking and writeContentsFile complete. Any Throwable,
     * including one from a null identifier, gives false.
     */
    fun run(): Boolean {
        try {
            // Unzip the files
            val filesPath = fragment.context?.filesDir?.absolutePath
            val toPath = filesPath + "/stickerpacks"
            // Each pack is unpacked into its own directory, named by its identifier, under
            // stickerpacks.
            val toFile = File(toPath, fragment.pack.identifier!!)
            val unZip = x1.a_2(zipFile.absolutePath, toFile.absolutePath)
            unZip.b()

            // Runs only after extraction has succeeded, because an unpack failure jumps straight
            // to the catch.
            fragment.writeContentsFile()

            return true
        } catch (e: Throwable) {
            e.printStackTrace()
            val downloadPackErrorEventDescription = "downloadPack"
            try {
                gc.e_2.a().b(downloadPackErrorEventDescription)
                gc.e_2.a().c(e)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return false
    }
}
