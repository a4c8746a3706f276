package zip

import java.io.File
import java.util.zip.ZipInputStream

/** Unpacks the zip at [zipPath] into the folder [outPath], keeping the entries' relative paths. */
class Unzipper(private val zipPath: String, private val outPath: String) {
    fun unzip() {
        val outDir = File(outPath).canonicalFile
        outDir.mkdirs()
        ZipInputStream(File(zipPath).inputStream().buffered()).use { zip ->
            var entry = zip.nextEntry
            while (entry != null) {
                val file = File(outDir, entry.name).canonicalFile
                // An entry may not write outside the target folder.
                if (!file.path.startsWith(outDir.path + File.separator)) throw SecurityException(entry.name)
                if (entry.isDirectory) file.mkdirs()
                else {
                    file.parentFile?.mkdirs()
                    file.outputStream().use { zip.copyTo(it) }
                }
                entry = zip.nextEntry
            }
        }
    }
}
