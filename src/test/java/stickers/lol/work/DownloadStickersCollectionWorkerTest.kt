/*
 * Runs DownloadStickersCollectionWorker through a test WorkManager against the base URL from
 * StubBackend.start(). It checks two cases: a collection zip must end up as PNG files under
 * filesDir/dec_packs/<id>, and a zip URL that doesn't exist must make the work fail. download
 * builds the request, enqueues it, polls with waitFor until the state is finished, then reads the
 * final WorkInfo.
 */
package stickers.lol.work

import android.app.Application
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.work.workDataOf
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stickers.lol.StubBackend
import stickers.lol.waitFor
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DownloadStickersCollectionWorkerTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var base: String

    @Before
    fun setUp() {
        // setUp runs before each test, so every test builds its zip URLs from a freshly returned
        // base and uses a freshly initialised test WorkManager.
        base = StubBackend.start()
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
    }

    /** As the editor's sticker collections enqueue it: PACK_ID and the collection's zip URL. */
    private fun download(id: String, url: String): WorkInfo {
        val request = OneTimeWorkRequest.Builder(DownloadStickersCollectionWorker::class.java)
            .setInputData(workDataOf("PACK_ID" to id, "PACK_URL" to url)).build()
        val work = WorkManager.getInstance(app)
        // result.get() blocks until the enqueue operation is done, so the following
        // getWorkInfoById calls find the request.
        work.enqueue(request).result.get()
        waitFor { work.getWorkInfoById(request.id).get()!!.state.isFinished }
        return work.getWorkInfoById(request.id).get()!!
    }

    @Test
    fun aCollectionZipIsUnpackedIntoDecPacks() {
        val info = download("animals", base + "collections/animals/package.zip")
        assertEquals(WorkInfo.State.SUCCEEDED, info.state)
        assertEquals(6, File(app.filesDir, "dec_packs/animals").list()!!.count { it.endsWith(".png") })
    }

    @Test
    fun aMissingCollectionFails() {
        assertEquals(WorkInfo.State.FAILED, download("gone", base + "collections/gone/nothing.zip").state)
    }
}
