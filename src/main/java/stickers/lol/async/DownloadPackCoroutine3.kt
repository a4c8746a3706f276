/*
 * Downloads a pack's zip from Firebase Storage into a temp file and wires the resulting task to
 * the fragment. The bucket name comes from stored preferences, success hands the file to
 * DownloadCompleteListener, progress goes to DownloadProgressListener, and failure deletes the
 * file and reports back. The task is also stored on the fragment.
 */
package stickers.lol.async

import android.content.Context
import android.net.Uri
import com.google.firebase.FirebaseApp
import com.google.firebase.storage.FirebaseStorage
import app.sticker.StickerPrefs
import java.io.File
import kotlinx.coroutines.CoroutineScope
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import analytics.Analytics
import stickers.lol.data.StickersPreferencesRepository

class DownloadPackCoroutine3(
    val context: Context,
    val fragment: DownloadPackFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {

        val dataStore = StickerPrefs.getDataStore(context)

        val repository = StickersPreferencesRepository(dataStore)

        val metadata = repository.fetchInitialPreferences()

        val bucketStr = metadata.storageBucket

        // Throws if the fragment has no pack yet, before any download starts.
        val pack = fragment.pack!!

        Analytics.getInstance().log("downloadPack Bucket " + pack.identifier)

        Analytics.getInstance().log("Bucket " + bucketStr)

        val app = FirebaseApp.getInstance()

        val storage: FirebaseStorage = FirebaseStorage.getInstance(app, bucketStr)

        // Retries for downloads and for other operations give up after 60000 ms, one minute.
        storage.maxDownloadRetryTimeMillis = 60000L
        storage.maxOperationRetryTimeMillis = 60000L

        val rootRef = storage.reference

        // Created in the default temp directory with the prefix pack and the default suffix; the
        // success listener is given it, and the failure listener deletes it.
        val tempFile = File.createTempFile("pack", null, null)

        val storageRef =
            rootRef.child("zip/" + pack.identifier + "/pack.zip")

        storageRef.getFile(
            Uri.fromFile(tempFile)
        ).run {

            fragment.downloadTask = this

            this.addOnSuccessListener(DownloadCompleteListener(fragment, tempFile))

            this.addOnProgressListener(TaskCallbackAdapter(DownloadProgressListener(fragment)))

            // A failed download reports false under download_tag and closes the dialog, as a
            // download that ends unsuccessfully does.
            this.addOnFailureListener {
                tempFile.delete()
                if (fragment.binding != null) {
                    fragment.setFragmentResult("download_tag", bundleOf("camera_result_key" to false, "PACK" to pack))
                    fragment.dismiss()
                }
            }

            this.addOnCompleteListener(TaskCompleteLogger())

        }


    }
}
