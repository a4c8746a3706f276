package stickers.lol.wa

import android.net.Uri
import androidx.preference.PreferenceManager
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import androidx.work.testing.WorkManagerTestInitHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stickers.lol.StubBackend
import stickers.lol.catalogPack
import stickers.lol.db.StickersAppDatabase
import stickers.lol.waitFor
import stickers.lol.work.DownloadPackWorker
import stickers.lol.work.NotifyWork
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StickerContentProviderTest {
    private val app = RuntimeEnvironment.getApplication()
    private val resolver get() = app.contentResolver
    private val dao get() = StickersAppDatabase.provider.getDatabase(app).stickerDao()!!
    private lateinit var base: String

    private fun uri(path: String) = Uri.parse("content://stickers.lol.stickercontentprovider/$path")

    @Before
    fun setUp() {
        base = StubBackend.start()
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
    }

    /** The download AddToWhatsAppSetupJob enqueues for a pack that is not on the device yet. */
    private fun download(id: String, url: String): WorkInfo.State {
        val request = OneTimeWorkRequest.Builder(DownloadPackWorker::class.java)
            .setInputData(workDataOf("PACK_ID" to id, "PACK_URL" to url)).build()
        val work = WorkManager.getInstance(app)
        work.enqueue(request).result.get()
        var state = WorkInfo.State.ENQUEUED
        waitFor { work.getWorkInfoById(request.id).get()!!.state.also { state = it }.isFinished }
        return state
    }

    @Test
    fun aDownloadedPackIsServedToWhatsApp() {
        val pack = catalogPack(base, "hearts", "Hearts")
        runBlocking { dao.insertPack(pack) }
        assertEquals(WorkInfo.State.SUCCEEDED, download("hearts", pack.packUrl))

        // Unpacked into the pack's folder, marked downloaded, its stickers stored.
        assertTrue(File(app.filesDir, "stickerpacks/hearts/01.webp").isFile)
        assertTrue(runBlocking { dao.getStickerPackByIdentifier("hearts") }!!.isDownloaded)

        // WhatsApp's three queries.
        resolver.query(uri("metadata/hearts"), null, null, null, null)!!.use {
            assertTrue(it.moveToFirst())
            assertEquals("Hearts", it.getString(it.getColumnIndexOrThrow("sticker_pack_name")))
            assertEquals("tray.webp", it.getString(it.getColumnIndexOrThrow("sticker_pack_icon")))
        }
        resolver.query(uri("stickers/hearts"), null, null, null, null)!!.use {
            assertTrue(it.count >= 3)
            it.moveToFirst()
            assertEquals("01.webp", it.getString(0))
        }
        resolver.openAssetFileDescriptor(uri("stickers_asset/hearts/01.webp"), "r")!!.use {
            assertTrue(it.createInputStream().readBytes().isNotEmpty())
        }
        // A file that is not one of the pack's is not served.
        assertNull(resolver.openAssetFileDescriptor(uri("stickers_asset/hearts/other.webp"), "r"))
    }

    @Test
    fun aFailedDownloadFails() {
        assertEquals(WorkInfo.State.FAILED, download("no_such_pack", base + "packs/no_such_pack/pack.zip"))
        assertTrue(!File(app.filesDir, "stickerpacks/no_such_pack").exists())
    }

    @Test
    fun anUnknownPackHasNoRowsAndAnUnknownUriIsRefused() {
        resolver.query(uri("metadata/no_such_pack"), null, null, null, null)!!.use { assertEquals(0, it.count) }
        val refused = runCatching { resolver.query(uri("nothing/here"), null, null, null, null) }
        assertTrue(refused.exceptionOrNull() is IllegalArgumentException)
    }

    @Test
    fun aQueryWhenTheReminderIsDueSchedulesTheNotification() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        prefs.edit().putLong("show_wa_notification", System.currentTimeMillis() - 1000).commit()
        resolver.query(uri("metadata/hearts"), null, null, null, null)?.close()
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosByTag(NotifyWork::class.java.name).get().size)
        assertTrue(prefs.getLong("show_wa_notification", 0) > System.currentTimeMillis())
    }
}
