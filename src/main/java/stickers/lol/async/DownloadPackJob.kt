package stickers.lol.async

import files.FileCopier
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import stickers.lol.db.StickersAppDatabase
import stickers.lol.frg.DownloadMyPackFragment
import storage.PackStorage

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
        FileCopier(sourceFile.absolutePath, targetFile.absolutePath).copy()

        // Load stickers for the given pack
        val stickers = PackStorage.loadStickers(fragment.requireContext(), fragment.viewModel.pack)
            .filter { file ->
                file.fileName != "packsticker1.webp" &&
                        file.fileName != "packsticker2.webp" &&
                        file.fileName != "dumm_2.webp" &&
                        file.fileName != "dumm_3.webp"
            }

        // Update database operations
        val database = fragment.database.value as StickersAppDatabase
        // The !! throws here if the DAO is null, before any write happens.
        val dao = database.stickerDao()!!
        // Insert is skipped for an empty list, but stickersCount below still becomes 0.
        if (stickers.isNotEmpty()) dao.insertStickers(stickers)

        // Update pack details
        dao.deleteStickers(fragment.viewModel.pack.identifier)
        val thisPack = dao.getPack(fragment.viewModel.pack.identifier)
        thisPack.trayImageUrl = PackStorage.resolveFile(fragment.viewModel.pack.identifier, "tray.webp").toString()
        // Counts only the filtered list, so the four excluded file names never add to it.
        thisPack.stickersCount = stickers.size
        database.stickerDao()?.updatePack(thisPack)

        // Update the UI on the main thread
        fragment.scope.launch(Dispatchers.Main) {
            fragment.showLoading(false, false)
        }
    }
}
