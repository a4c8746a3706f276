/*
 * Drives the pack details screen inside a real HomeActivity under Robolectric, with data from
 * StubBackend. Each test navigates to the details destination with a catalogue pack argument and
 * waits for the asynchronous loading to finish. It then checks one of three things: the sticker
 * list and the favourite stored in the database, the retry panel after a failed load, or the
 * download-then-WhatsApp flow that ends on the share screen. setUp must run first, because
 * openDetails uses the base URL and the NavController it stores.
 */
package stickers.lol.frg

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stickers.lol.R
import stickers.lol.StubBackend
import stickers.lol.catalogPack
import stickers.lol.waitFor
import stickers.lol.activities.HomeActivity
import stickers.lol.data.StickerPack
import stickers.lol.db.StickersAppDatabase
import java.io.File


@RunWith(RobolectricTestRunner::class)
class PackDetailsFragmentTest {
    /**
     * Base URL returned by StubBackend.start; it builds pack arguments and restores the backend
     * property after a test points it elsewhere.
     */
    private lateinit var base: String
    private lateinit var activity: HomeActivity
    private lateinit var nav: NavController

    @Before
    fun setUp() {
        base = StubBackend.start()
        activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // The NavController is taken from the NavHostFragment, so tests can navigate directly
        // without clicking through the home screen.
        nav = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
    }

    private fun openDetails(id: String, name: String): PackDetailsFragment {
        // Navigates with a "pack" argument that catalogPack builds from the base URL, identifier
        // and name.
        nav.navigate(R.id.packDetailsFragment, bundleOf("pack" to catalogPack(base, id, name)))
        // Idling the main looper runs the pending fragment transaction. Without it the primary
        // navigation fragment would still be the previous destination, and the cast below would
        // fail.
        shadowOf(Looper.getMainLooper()).idle()
        // The details fragment is the NavHostFragment's primary navigation fragment, reached
        // through its child fragment manager.
        return activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as PackDetailsFragment
    }

    @Test
    fun detailsListTheStickersAndTheFavouriteLandsInTheDatabase() {
        val fragment = openDetails("funny_cats", "Funny Cats")
        // Four stickers and the list footer.
        waitFor { fragment.stickersAdapter.itemCount == 5 }
        assertEquals("Funny Cats", fragment.binding!!.itemTitle.text.toString())

        // The click goes through the activity's options menu dispatch, so it only reaches the
        // fragment if the fragment contributed fav_item to the menu.
        shadowOf(activity).clickMenuItem(R.id.fav_item)
        val dao = StickersAppDatabase.provider.getDatabase(activity).stickerDao()!!
        // The favourite is written asynchronously, so the DAO is polled; runBlocking bridges the
        // suspend DAO call into the polling lambda.
        waitFor { runBlocking { dao.getStickerPackByIdentifier("funny_cats") }?.isFavorite == true }
    }

    @Test
    fun aFailedLoadShowsRetryAndRetryLoads() {
        // The property is swapped before navigation so that the first load fails. The finally
        // block restores base so the retry click below reaches StubBackend again.
        System.setProperty("stickers.backend", "http://127.0.0.1:9/")
        val fragment = try {
            openDetails("hearts", "Hearts").also { f ->
                waitFor { f.binding!!.tryAgainPanel.visibility == View.VISIBLE }
            }
        } finally {
            System.setProperty("stickers.backend", base)
        }
        fragment.binding!!.tryAgainPanel.performClick()
        // More than one item means at least one sticker arrived in addition to the footer.
        waitFor { fragment.stickersAdapter.itemCount > 1 }
        assertEquals(View.GONE, fragment.binding!!.tryAgainPanel.visibility)
    }

    @Test
    fun addDownloadsThePackAsksWhatsAppAndAnAddedPackOpensShare() {
        val fragment = openDetails("office_jokes", "Office Jokes")
        waitFor { fragment.binding!!.addToWhatsappButton2.isEnabled }
        fragment.binding!!.addToWhatsappButton2.performClick()

        // The download dialog fetches and unpacks the zip; then WhatsApp is asked for the pack.
        var started: Intent? = null
        // The click opens a download dialog that works asynchronously, so the test waits until a
        // start-for-result is recorded.
        waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
        started = shadowOf(activity).nextStartedActivityForResult.intent
        val dir = File(activity.filesDir, "stickerpacks/office_jokes")
        assertTrue(File(dir, "01.webp").exists() && File(dir, "contents.json").exists())
        // The recorded start wraps the WhatsApp request as EXTRA_INTENT; the checks that follow
        // confirm its action, pack id, content-provider authority and pack name.
        val ask = started!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", ask.action)
        assertEquals("office_jokes", ask.getStringExtra("sticker_pack_id"))
        assertEquals("stickers.lol.stickercontentprovider", ask.getStringExtra("sticker_pack_authority"))
        assertEquals("Office Jokes", ask.getStringExtra("sticker_pack_name"))

        // Replying RESULT_OK to the same intent acts as WhatsApp accepting the pack; after the
        // looper runs, navigation must be on the share screen.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.packShareFragment, nav.currentDestination?.id)
    }
}
