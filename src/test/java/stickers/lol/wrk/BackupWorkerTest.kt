/*
 * Runs BackupWorker end to end. The test inserts a pack through the app database's DAO, writes one
 * file under filesDir/stickerpacks/<id>, then runs the worker through a WorkManager configured
 * with a SynchronousExecutor. It then downloads the uploaded zip from the backend base URL and
 * checks its first entry and that the last-backup text no longer reads "never".
 */
package stickers.lol.wrk

import android.content.Context
import org.robolectric.RuntimeEnvironment
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequest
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
import org.robolectric.RobolectricTestRunner
import stickers.lol.StubBackend
import stickers.lol.waitFor
import stickers.lol.data.StickerPack
import stickers.lol.db.StickersAppDatabase
import stickers.lol.util.PreferenceUtils
import java.io.File
import java.net.URL
import java.util.Date
import java.util.zip.ZipInputStream

@RunWith(RobolectricTestRunner::class)
class BackupWorkerTest {
    private val context = RuntimeEnvironment.getApplication() as Context
    private lateinit var backend: String

    @Before
    fun setUp() {
        backend = StubBackend.start()
        // The SynchronousExecutor is the configuration's executor for running workers; waitFor
        // still polls until the request reports a finished state.
        WorkManagerTestInitHelper.initializeTestWorkManager(
            context, Configuration.Builder().setExecutor(SynchronousExecutor()).build()
        )
    }

    @Test
    fun backupPutsEachOwnPackZippedInStorageAndKeepsTheDate() {
        // imageDataVersion "3" reappears as a path segment of the uploaded zip's URL below.
        val pack = StickerPack().apply { identifier = "own-backup"; name = "Mine"; publisherOwner = "-"; imageDataVersion = "3" }
        runBlocking { StickersAppDatabase.provider.getDatabase(context).stickerDao().insertPack(pack) }
        File(context.filesDir, "stickerpacks/own-backup").apply { mkdirs() }.resolve("1.webp").writeText("one")
        // Before any backup the last-backup text equals the string resource never; the final
        // assertion checks that it changed.
        assertEquals(context.getString(stickers.lol.R.string.never), PreferenceUtils.getLastBackup(context))

        val request = OneTimeWorkRequest.Builder(BackupWorker::class.java).build()
        val workManager = WorkManager.getInstance(context)
        workManager.enqueue(request).result.get()
        waitFor { workManager.getWorkInfoById(request.id).get()!!.state.isFinished }
        assertEquals(WorkInfo.State.SUCCEEDED, workManager.getWorkInfoById(request.id).get()!!.state)

        // The !! requires a signed-in user once the worker has finished; its uid is part of the
        // storage path.
        val uid = com.google.firebase.auth.FirebaseAuth.getInstance().currentUser!!.uid
        // The path is storage/backups/stickers.lol/<uid>/packs/<pack
        // id>/<imageDataVersion>/pack.zip, here ending in own-backup/3/pack.zip.
        val zip = URL(backend + "storage/backups/stickers.lol/$uid/packs/own-backup/3/pack.zip").openStream().use { it.readBytes() }
        // Only the first entry is checked: it must be named 1.webp, with no folder prefix.
        ZipInputStream(zip.inputStream()).use { assertEquals("1.webp", it.nextEntry!!.name) }
        assertTrue(PreferenceUtils.getLastBackup(context) != context.getString(stickers.lol.R.string.never))
    }
}
