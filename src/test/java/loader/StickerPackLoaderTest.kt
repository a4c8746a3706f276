/*
 * Robolectric tests of StickerPackLoader and PackExporter against the app database and the folder
 * filesDir/stickerpacks/<identifier>. ownPack builds an own pack with a random identifier. sticker
 * builds a row whose fileUri comes from StickerPackLoader.getStickerUri. The first test shows the
 * loader needs both a stored row and the pack's folder. The second copies a cached file into a
 * pack and checks the contents.json that exportPack writes.
 */
package loader

import app.sticker.PackExporter
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stickers.lol.data.Sticker
import stickers.lol.data.StickerPack
import stickers.lol.db.StickersAppDatabase
import java.io.File
import java.util.Date
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class StickerPackLoaderTest {
    private val context = RuntimeEnvironment.getApplication()
    private val dao = StickersAppDatabase.provider.getDatabase(context).stickerDao()

    /**
     * A random identifier keeps packs from different tests apart in the shared database and file
     * tree.
     */
    private fun ownPack() = StickerPack(
        UUID.randomUUID().toString(), "Mine", "Me", "", "", "", "", "1", false, "-", "tray.webp",
        "", "", true, false, false, "", 0, 0, 0, Date(), Date(), listOf(), listOf(), "", "", "0",
        true, false, "", ""
    )

    private fun sticker(pack: StickerPack, file: String) = Sticker(
        0, file, pack.name, pack.identifier, StickerPackLoader.getStickerUri(pack.identifier, file).toString(),
        3, 0, false, Date(), false, listOf("🙂")
    )

    @Test
    fun loaderReadsStoredPackWithTheStickersWhoseFilesExist() = runBlocking {
        val pack = ownPack()
        dao.insertPack(pack)
        dao.insertStickers(listOf(sticker(pack, "1.webp"), sticker(pack, "gone.webp")))
        // The rows are stored, but the pack folder does not exist yet, so the loader returns null.
        assertNull(StickerPackLoader.getStickerPack(context, pack.identifier))

        val dir = File(context.filesDir, "stickerpacks/${pack.identifier}").apply { mkdirs() }
        // Now gone.webp has a row but no file, and 2.webp has a file but no row.
        listOf("tray.webp", "1.webp", "2.webp").forEach { File(dir, it).writeText("img") }

        val loaded = StickerPackLoader.getStickerPack(context, pack.identifier)!!
        assertEquals("3", loaded.imageDataVersion)
        // Only 1.webp has both a row and a file: gone.webp is dropped for lacking a file, and
        // 2.webp for lacking a row.
        assertEquals(listOf("1.webp"), loaded.stickers.map { it.fileName })
        assertEquals(
            "content://stickers.lol.stickercontentprovider/stickers_asset/${pack.identifier}/1.webp",
            loaded.stickers[0].fileUri
        )
        // loadStickers lists the sticker files in the folder (1.webp and 2.webp), without
        // tray.webp or the row-only gone.webp.
        assertEquals(listOf("1.webp", "2.webp"), StickerPackLoader.loadStickers(context, pack).map { it.fileName })
    }

    @Test
    fun copiedStickerLandsInThePackAndInItsContentsFile() = runBlocking {
        val pack = ownPack()
        dao.insertPack(pack)
        val source = File(context.cacheDir, "edited.webp").apply { writeText("webp-bytes") }
        val copied = PackExporter.copyStickerToPack(
            Sticker(0, null, null, null, source.absolutePath, 0, 0, false, Date(), false, listOf("😀")), pack, context
        )
        // copyStickerToPack only returns a sticker. The row is inserted here so that exportPack
        // finds it.
        dao.insertSticker(copied)
        PackExporter.exportPack(context, pack)

        val dir = File(context.filesDir, "stickerpacks/${pack.identifier}")
        // The copy keeps the source's bytes under the file name that copyStickerToPack chose.
        assertEquals("webp-bytes", File(dir, copied.fileName!!).readText())
        val contents = JSONObject(File(dir, "contents.json").readText()).getJSONArray("sticker_packs").getJSONObject(0)
        assertEquals("2", contents.getString("image_data_version"))
        assertEquals(copied.fileName, contents.getJSONArray("stickers").getJSONObject(0).getString("image_file"))
    }
}
