package stickers.lol.async

import zip.Unzipper
import loader.StickerPackLoader
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import stickers.lol.db.StickersAppDatabase
import stickers.lol.frg.DownloadMyPackFragment

class DownloadPackJob(
    private val sourceFile: File,
    private val targetFile: File,
    private val fragment: DownloadMyPackFragment
) {

    /**
     * Order matters: copy, load and filter stickers, write them, refresh the pack row, then hide
     * loading on Main.
     */
    suspend fun run() {
        try {
            Unzipper(sourceFile.absolutePath, targetFile.absolutePath).unzip()

            // Load stickers for the given pack
            val stickers = StickerPackLoader.loadStickers(fragment.requireContext(), fragment.viewModel.pack)
                .filter { file ->
                    file.fileName != "packsticker1.webp" &&
                            file.fileName != "packsticker2.webp" &&
                            file.fileName != "dumm_2.webp" &&
                            file.fileName != "dumm_3.webp"
                }

            // Update database operations
            val database = fragment.database
            val dao = database.stickerDao()
            // The pack's old rows go first, so the stickers just unpacked are the ones that stay.
            dao.deleteStickers(fragment.viewModel.pack.identifier)
            // Insert is skipped for an empty list, but stickersCount below still becomes 0.
            if (stickers.isNotEmpty()) dao.insertStickers(stickers)

            // Update pack details
            val thisPack = dao.getStickerPackByIdentifier(fragment.viewModel.pack.identifier)!!
            thisPack.trayImageUrl = StickerPackLoader.getStickerUri(fragment.viewModel.pack.identifier, "tray.webp").toString()
            // Counts only the filtered list, so the four excluded file names never add to it.
            thisPack.stickersCount = stickers.size.toLong()
            dao.updateStickerPack(thisPack)

        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // The pack is left as it is; loading is hidden below either way.
        } finally {
            sourceFile.delete()
            // Update the UI on the main thread
            fragment.scope.launch(Dispatchers.Main) {
                fragment.showLoading(false, false)
            }
        }
    }
}
