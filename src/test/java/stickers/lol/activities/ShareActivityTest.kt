/*
 * Robolectric tests of ShareActivity for three shared inputs: a single image, a sticker archive
 * opened with VIEW, and a zip without stickers sent with the wa-stickers-archive MIME type.
 * WorkManager runs on a SynchronousExecutor, so work tagged ShareZipPackTAG has finished by the
 * time its state is read. shareIn starts the activity and runs the main looper until it starts
 * another activity. Every case must end by opening HomeActivity, and the zip cases also check the
 * work's state and the database.
 */
package stickers.lol.activities

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stickers.lol.db.StickersAppDatabase
import java.io.File
import java.time.Duration
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class ShareActivityTest {
    private val context = RuntimeEnvironment.getApplication() as Context
    private val dao = StickersAppDatabase.provider.getDatabase(context).stickerDao()

    @Before
    fun setUp() {
        // With SynchronousExecutor, work runs on the enqueuing thread, so shareWork sees SUCCEEDED
        // or FAILED, not ENQUEUED.
        WorkManagerTestInitHelper.initializeTestWorkManager(
            context, Configuration.Builder().setExecutor(SynchronousExecutor()).build()
        )
    }

    private fun zip(vararg entries: Pair<String, String>): Uri {
        val file = File.createTempFile("shared", ".wastickers", context.cacheDir)
        ZipOutputStream(file.outputStream()).use { zip ->
            for ((name, text) in entries) {
                zip.putNextEntry(ZipEntry(name)); zip.write(text.toByteArray()); zip.closeEntry()
            }
        }
        return Uri.fromFile(file)
    }

    private fun shareIn(intent: Intent): Pair<ShareActivity, Intent?> {
        val activity = Robolectric.buildActivity(ShareActivity::class.java, intent).setup().get()
        // Up to 100 rounds of 100 ms of looper time. The first started activity ends the loop, and
        // none at all gives null.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(activity).peekNextStartedActivity()?.let { return activity to it }
            Thread.sleep(20)
        }
        return activity to null
    }

    /**
     * single() fails unless exactly one share work was enqueued.
     */
    private fun shareWork(): WorkInfo =
        WorkManager.getInstance(context).getWorkInfosByTag("ShareZipPackTAG").get().single()

    @Test
    fun sharedImageOpensHomeWithIt() {
        val image = File(context.cacheDir, "shared.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val intent = Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image))
        val (activity, next) = shareIn(intent)
        assertEquals(HomeActivity::class.java.name, next?.component?.className)
        // The image is passed on to HomeActivity under the action "action.SEND", with a data path
        // that holds its bytes.
        assertEquals("action.SEND", next?.action)
        assertTrue(File(next!!.data!!.path!!).readBytes().contentEquals(byteArrayOf(1, 2, 3)))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun openedStickerArchiveBecomesAnOwnPackThenHome() {
        // contents.json lists only 1.webp, with two emojis. The other two webp files are unlisted.
        val archive = zip("title.txt" to "Cats", "author.txt" to "Ann", "1.webp" to "a", "2.webp" to "b", "3.webp" to "c",
            "contents.json" to """{"sticker_packs":[{"stickers":[{"image_file":"1.webp","emojis":["🐱","😺"]}]}]}""")
        val (activity, next) = shareIn(Intent(Intent.ACTION_VIEW).setDataAndType(archive, "application/zip"))
        assertEquals(WorkInfo.State.SUCCEEDED, shareWork().state)
        assertEquals(HomeActivity::class.java.name, next?.component?.className)
        assertTrue(activity.isFinishing)
        // title.txt gives the pack's name, and author.txt gives its publisher.
        val pack = runBlocking { dao.getAll() }.single { it.name == "Cats" }
        assertEquals("Ann", pack.publisher)
        val stickers = runBlocking { dao.getStickersForPack(pack.identifier) }
        // All three webp entries become stickers, not only the one listed in contents.json.
        assertEquals(3, stickers.size)
        assertEquals(listOf("🐱", "😺"), stickers.single { it.fileName == "1.webp" }.emojis)
        // The new pack also gets a contents.json in its own folder.
        assertTrue(File(context.filesDir, "stickerpacks/${pack.identifier}/contents.json").exists())
    }

    @Test
    fun zipWithoutStickersIsNoPackButHomeStillOpens() {
        // There are no webp entries, so the share work fails.
        val archive = zip("readme.txt" to "hello", "photo.jpg" to "x")
        val packsBefore = runBlocking { dao.getAll() }.size
        val (_, next) = shareIn(Intent(Intent.ACTION_SEND).setType("application/vnd.com.dstukalov.wa-stickers-archive").putExtra(Intent.EXTRA_STREAM, archive))
        assertEquals(WorkInfo.State.FAILED, shareWork().state)
        assertEquals(HomeActivity::class.java.name, next?.component?.className)
        // A failed share adds no pack.
        assertEquals(packsBefore, runBlocking { dao.getAll() }.size)
    }
}
