/*
 * Robolectric tests of StickersFragment's "Free download" button. Each page is added to a plain
 * AppCompatActivity that uses the test WorkManager. A click enqueues work with the unique name
 * DownloadStickersCollectionWorker_<packageID> and the tag DownloadStickersCollectionWorker. The
 * test driver holds that work's constraints until a test releases them. The first test releases
 * them and waits for the stickers to appear. The second never does, so the work is only counted.
 */
package app.editor.callbacks

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stickers.lol.StubBackend
import stickers.lol.waitFor

@RunWith(RobolectricTestRunner::class)
class StickersFragmentTest {
    /** The editor's collection page, as EditorPagerAdapter makes it: "Free download" fetches and shows it. */
    @Test
    fun freeDownloadFetchesTheCollectionAndShowsItsStickers() {
        val base = StubBackend.start()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Initialized before the fragment is added, so the click enqueues into this test instance.
        WorkManagerTestInitHelper.initializeTestWorkManager(activity.application)
        val page = StickersFragment().apply {
            arguments = bundleOf("packageID" to "animals", "packageURL" to base + "collections/animals/package.zip")
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        page.binding!!.downloadFreeBtn.performClick()
        // single() fails unless exactly one work exists under that unique name.
        val work = WorkManager.getInstance(activity).getWorkInfosForUniqueWork("DownloadStickersCollectionWorker_animals").get().single()
        // Until this call, the work stays enqueued, waiting on its constraints.
        WorkManagerTestInitHelper.getTestDriver(activity)!!.setAllConstraintsMet(work.id)
        // waitFor keeps running the main looper until six stickers are shown, or fails after its
        // default 20 seconds.
        waitFor { page.adapter.itemCount == 6 }
        // After a download, the button stops taking clicks.
        assertEquals(false, page.binding!!.downloadFreeBtn.isClickable)
    }

    /** A second collection's download is queued while the first one still waits for its network. */
    @Test
    fun twoCollectionsDownloadSideBySide() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        WorkManagerTestInitHelper.initializeTestWorkManager(activity.application)
        for (id in listOf("animals", "food")) {
            // Each id makes its own unique work name, so the second enqueue does not replace the
            // first.
            val page = StickersFragment().apply { arguments = bundleOf("packageID" to id, "packageURL" to "http://127.0.0.1:1/$id.zip") }
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
            page.binding!!.downloadFreeBtn.performClick()
        }
        // Counting by the shared tag finds both works, one per id.
        assertEquals(2, WorkManager.getInstance(activity).getWorkInfosByTag("DownloadStickersCollectionWorker").get().size)
    }
}
