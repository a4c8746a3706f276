/*
 * Reacts to a finished Firebase Storage file download for a DownloadMyPackFragment. If the
 * fragment's storage task is still live and the snapshot's task is both successful and complete,
 * it builds the pack's folder under the app's files directory. It then launches a DownloadPackJob
 * on the IO dispatcher in the fragment's scope, passing the downloaded file, that folder and the
 * fragment.
 */
package stickers.lol.async;

import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import java.io.File;

import stickers.lol.frg.DownloadMyPackFragment;

public final class DownloadPackSuccessListener implements OnSuccessListener {
    public final DownloadMyPackFragment fragment;
    public final File destDir;

    public DownloadPackSuccessListener(DownloadMyPackFragment fragment, File destDir) {
        this.fragment = fragment;
        this.destDir = destDir;
    }

    @Override
    public final void onSuccess(Object result) {
        FileDownloadTask.TaskSnapshot snapshot = (FileDownloadTask.TaskSnapshot) result;
        int i = DownloadMyPackFragment.DEFAULT_VALUE;
        DownloadMyPackFragment fragment = this.fragment;
        FileDownloadTask storageTask = fragment.getStorageTask();
        // A missing or cancelled storage task dismisses the dialog and starts no job.
        if (storageTask != null && !storageTask.isCanceled()) {
            // A live task whose snapshot is not both successful and complete leads to nothing: no
            // job starts and the fragment is not dismissed.
            if (snapshot.getTask().isSuccessful() && snapshot.getTask().isComplete()) {
                Context context = fragment.getContext();
                File filesDir;
                String absolutePath;
                if (context != null && (filesDir = context.getFilesDir()) != null) {
                    absolutePath = filesDir.getAbsolutePath();
                } else {
                    absolutePath = null;
                }
                // The pack folder is <filesDir>/stickerpacks/<pack identifier>; for example,
                // identifier abc gives .../files/stickerpacks/abc.
                String packsDir = absolutePath + "/stickerpacks";
                String identifier = fragment.getViewModel().getPack().getIdentifier();
                File packDir = new File(packsDir, identifier);
                // destDir is the file given at construction as the download target; it goes to the
                // job together with the pack folder.
                File downloadedFile = destDir;
                DownloadPackJob job = new DownloadPackJob(downloadedFile, packDir, fragment);
                // The job is launched as a child of the fragment's scope on the IO dispatcher, so
                // it runs off the main thread and is cancelled along with that scope.
                BuildersKt.launch(fragment.getScope(), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, cont) -> job.run(cont));
            }
        } else {
            fragment.dismiss();
        }
    }
}
