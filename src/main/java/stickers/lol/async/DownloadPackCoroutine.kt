/*
 * Downloads a pack archive from Firebase Storage for the signed-in user and reports the outcome to
 * the owning DownloadMyPackFragment. run shows the progress view and, if the fragment still has a
 * context, launches startDownload in the fragment's view lifecycle scope. startDownload builds the
 * storage path and stores the reference and the file task on the fragment. It then attaches
 * success, progress and failure listeners to the download task.
 */
package stickers.lol.async

import android.net.Uri
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.FirebaseStorage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.File
import stickers.lol.frg.DownloadMyPackFragment
import app.home.coroutines.FailureLogListener

class DownloadPackCoroutine(
    private val scope: CoroutineScope,
    private val fragment: DownloadMyPackFragment
) {
    fun run() {
        try {
            // Any exception here, including one from a null binding, is caught and ignored below,
            // so run never throws.
            fragment.binding!!.progress.visibility = View.VISIBLE
            if (fragment.context != null) {
                runCatching {
                    fragment.viewLifecycleOwner.lifecycleScope.launch {
                        startDownload()
                    }
                }
            }
        } catch (_: Exception) {
        }
    }

    private fun startDownload() {
        val firebaseStorage = FirebaseStorage.getInstance()
        // Caps how long Firebase keeps retrying a failed download at 60 seconds.
        firebaseStorage.maxDownloadRetryTimeMillis = 60000L
        val mAuth = FirebaseAuth.getInstance()
        val firebaseUser = mAuth.currentUser
        val backupRef = firebaseStorage.reference
        // Path has the form backups/stickers.lol/uid/packs/identifier/imageDataVersion/pack.zip.
        // With no signed-in user, the uid segment becomes the text null.
        val filePath: String =
            "backups/stickers.lol/" + firebaseUser?.uid + "/packs/" + fragment.viewModel.pack.identifier + "/" + fragment.viewModel.pack.imageDataVersion + "/pack.zip"
        fragment.fileDownloadTask = backupRef.child(filePath)
        // An empty temp file named pack with a .tmp suffix, in the default temp directory,
        // receives the downloaded zip.
        val localFile = File.createTempFile("pack", null, null)

        fragment.fileDownloadTask!!.downloadUrl
            .addOnSuccessListener { UriToStringFunction(it) }
            .addOnFailureListener(FailureLogListener(1))
        val downloadTask =
            fragment.fileDownloadTask!!.getFile(Uri.fromFile(localFile))

        fragment.storageTask = downloadTask
        downloadTask.addOnSuccessListener(
            DownloadPackSuccessListener(
                fragment,
                localFile
            )
        )
        val onProgressListener = UploadProgressListener(fragment)
        downloadTask.addOnProgressListener(ProgressDelegateListener(onProgressListener))
        downloadTask.addOnFailureListener(DownloadFailureListener(fragment))
        // Deletes the temp file when the download fails, so a failed attempt leaves no file
        // behind.
        downloadTask.addOnFailureListener { localFile.delete() }
    }
}
