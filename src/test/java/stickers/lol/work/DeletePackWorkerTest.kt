/*
 * Signs in anonymously and uploads three pack backups to the storage endpoint of StubBackend. It
 * then deletes one of two own packs from its details screen and checks that the delete worker
 * removed only that pack's backups. The storage helper talks HTTP directly, so the uploads and the
 * final checks do not go through the app.
 */
package stickers.lol.work

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import stickers.lol.R
import stickers.lol.StubBackend
import stickers.lol.frg.MyPackDetailsFragment
import stickers.lol.frg.OwnPacks
import stickers.lol.waitFor
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class DeletePackWorkerTest {
    /**
     * Returns the status code of one request to StubBackend's storage path; a PUT sends a single
     * byte as the body.
     */
    private fun storage(path: String, method: String): Int =
        (URL(StubBackend.start() + "storage/" + path).openConnection() as HttpURLConnection).run {
            requestMethod = method
            if (method == "PUT") { doOutput = true; outputStream.use { it.write(byteArrayOf(1)) } }
            responseCode
        }

    @Test
    fun deletingAnOwnPackDeletesEveryCloudBackupOfIt() {
        WorkManagerTestInitHelper.initializeTestWorkManager(OwnPacks.app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        FirebaseAuth.getInstance().signInAnonymously()
        // Backup paths are keyed by the signed-in user's uid.
        val packs = "backups/stickers.lol/" + FirebaseAuth.getInstance().currentUser!!.uid + "/packs/"
        val pack = OwnPacks.ownPack("Gone", 1)
        val other = OwnPacks.ownPack("Kept", 1)
        // Two versions of the deleted pack and one of another pack, so the check can tell a
        // targeted delete from a wipe.
        val backups = listOf("${pack.identifier}/1/pack.zip", "${pack.identifier}/2/pack.zip", "${other.identifier}/1/pack.zip")
        backups.forEach { assertEquals(200, storage(packs + it, "PUT")) }

        val activity = OwnPacks.home()
        val details = OwnPacks.open<MyPackDetailsFragment>(activity, R.id.myPackDetailsFragment, bundleOf("pack" to pack))
        details.onOptionsItemSelected(RoboMenuItem(R.id.delete_item))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val workManager = WorkManager.getInstance(OwnPacks.app)
        // the job waits for an unmetered network
        val work = OwnPacks.waitFor { workManager.getWorkInfosForUniqueWork("DeletePackWorker" + pack.identifier).get().firstOrNull() }
        // The test driver marks the constraints met so the work runs on the synchronous executor.
        WorkManagerTestInitHelper.getTestDriver(OwnPacks.app)!!.setAllConstraintsMet(work.id)
        waitFor { workManager.getWorkInfoById(work.id).get()!!.state.isFinished }
        assertEquals(WorkInfo.State.SUCCEEDED, workManager.getWorkInfoById(work.id).get()!!.state)
        // Both backups of the deleted pack are gone (404), while the other pack's backup is still
        // served (200).
        assertEquals(listOf(404, 404, 200), backups.map { storage(packs + it, "GET") })
    }
}
