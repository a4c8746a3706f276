/*
 * Opens HomeActivity against StubBackend and the test WorkManager, then checks the content
 * provider through its metadata, stickers and stickers_asset paths. In one test a catalogue pack
 * is added, a worker downloads it, and the app then starts an activity for the pack. The other
 * tests query the provider directly: for an unknown pack, for an unknown path, and with a reminder
 * that has come due.
 */
package stickers.lol.wa

import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.PreferenceManager
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stickers.lol.R
import stickers.lol.StubBackend
import stickers.lol.activities.HomeActivity
import stickers.lol.catalogPack
import stickers.lol.db.StickersAppDatabase
import stickers.lol.waitFor
import stickers.lol.work.NotifyWork
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StickerContentProviderTest {
    private val app = RuntimeEnvironment.getApplication()
    private val resolver get() = app.contentResolver
    /**
     * The base URL from StubBackend.start, used to build catalogue packs that point at it.
     */
    private lateinit var base: String
    private lateinit var activity: HomeActivity
    private lateinit var nav: NavController

    private fun uri(path: String) = Uri.parse("content://stickers.lol.stickercontentprovider/$path")

    @Before
    fun setUp() {
        base = StubBackend.start()
        // WorkManager is set up before the activity starts, since adding a pack enqueues a
        // download worker.
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        nav = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
    }

    @Test
    fun addToWhatsAppDownloadsThePackAndTheProviderServesIt() {
        nav.navigate(R.id.action_global_addToWhatsAppFragment, bundleOf("pack" to catalogPack(base, "hearts", "Hearts")))
        // DownloadPackWorker fetches and unpacks the zip; then WhatsApp is asked for the pack.
        waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
        // The started intent wraps the request in EXTRA_INTENT, and the pack id is read from that
        // inner intent.
        val ask = shadowOf(activity).nextStartedActivityForResult.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("hearts", ask.getStringExtra("sticker_pack_id"))
        assertTrue(File(app.filesDir, "stickerpacks/hearts/01.webp").isFile)
        val dao = StickersAppDatabase.provider.getDatabase(app).stickerDao()!!
        // The pack's database row is marked downloaded once its files are unpacked into
        // stickerpacks/hearts.
        assertTrue(runBlocking { dao.getStickerPackByIdentifier("hearts") }!!.isDownloaded)

        // WhatsApp's three queries.
        resolver.query(uri("metadata/hearts"), null, null, null, null)!!.use {
            assertTrue(it.moveToFirst())
            assertEquals("Hearts", it.getString(it.getColumnIndexOrThrow("sticker_pack_name")))
            assertEquals("tray.webp", it.getString(it.getColumnIndexOrThrow("sticker_pack_icon")))
        }
        resolver.query(uri("stickers/hearts"), null, null, null, null)!!.use {
            // The pack has at least three stickers, and the first row is 01.webp with its emoji in
            // column 1.
            assertTrue(it.count >= 3)
            it.moveToFirst()
            assertEquals("01.webp", it.getString(0))
            // The emojis the pack's contents.json gives the sticker.
            assertEquals("❤️", it.getString(1))
        }
        resolver.openAssetFileDescriptor(uri("stickers_asset/hearts/01.webp"), "r")!!.use {
            // Only checks that the served file is not empty.
            assertTrue(it.createInputStream().readBytes().isNotEmpty())
        }
        // A file that is not one of the pack's is not served.
        assertNull(resolver.openAssetFileDescriptor(uri("stickers_asset/hearts/other.webp"), "r"))
    }

    @Test
    fun aFailedDownloadLeavesTheScreenWithoutAskingWhatsApp() {
        nav.navigate(R.id.action_global_addToWhatsAppFragment, bundleOf("pack" to catalogPack(base, "no_such_pack", "None")))
        // The screen shows first, then leaves by itself once the download fails, with no activity
        // started and no pack folder left behind.
        assertEquals(R.id.addToWhatsAppFragment, nav.currentDestination?.id)
        waitFor { nav.currentDestination?.id != R.id.addToWhatsAppFragment }
        assertNull(shadowOf(activity).peekNextStartedActivityForResult())
        assertFalse(File(app.filesDir, "stickerpacks/no_such_pack").exists())
    }

    @Test
    fun anUnknownPackHasNoRowsAndAnUnknownUriIsRefused() {
        // An unknown pack gives an empty cursor rather than null, while a path the provider does
        // not know throws IllegalArgumentException.
        resolver.query(uri("metadata/no_such_pack"), null, null, null, null)!!.use { assertEquals(0, it.count) }
        val refused = runCatching { resolver.query(uri("nothing/here"), null, null, null, null) }
        assertTrue(refused.exceptionOrNull() is IllegalArgumentException)
    }

    @Test
    fun aQueryWhenTheReminderIsDueSchedulesTheNotification() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        // A reminder time 1 s in the past makes the reminder due, and commit writes synchronously
        // so the provider reads the new value.
        prefs.edit().putLong("show_wa_notification", System.currentTimeMillis() - 1000).commit()
        resolver.query(uri("metadata/hearts"), null, null, null, null)?.close()
        // One query enqueues exactly one NotifyWork job, tagged with the class name, and moves the
        // reminder time into the future.
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosByTag(NotifyWork::class.java.name).get().size)
        assertTrue(prefs.getLong("show_wa_notification", 0) > System.currentTimeMillis())
    }
}
