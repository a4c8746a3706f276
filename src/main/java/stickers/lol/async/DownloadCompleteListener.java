/*
 * Handles a finished storage file download for DownloadPackFragment. If the fragment's download
 * task exists and was not cancelled, and the snapshot's task is both successful and complete,
 * DownloadPackCoroutine2 is launched on the fragment's scope to process the downloaded file. In
 * every other case, if the fragment still has a binding, it posts a "download_tag" result with
 * camera_result_key false and the pack, then dismisses itself.
 */
package stickers.lol.async;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.StorageTask;

import java.io.File;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentKt;
import kotlin.Pair;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import stickers.lol.data.StickerPack;

public final class DownloadCompleteListener implements OnSuccessListener {
    public final DownloadPackFragment fragment;
    public final File file;

    public DownloadCompleteListener(DownloadPackFragment downloadPackFragment, File file2) {
        this.fragment = downloadPackFragment;
        this.file = file2;
    }

    @Override
    public final void onSuccess(Object obj) {
        boolean isRunning;
        FileDownloadTask.TaskSnapshot snapshot = (FileDownloadTask.TaskSnapshot) obj;
        DownloadPackFragment downloadPackFragment = this.fragment;
        StorageTask<?> downloadTask = downloadPackFragment.getDownloadTask();
        // A missing task counts the same as a cancelled one, so a download that finishes after its
        // task was dropped is treated as a failure.
        if (downloadTask == null || downloadTask.isCanceled()) {
            isRunning = false;
        } else {
            isRunning = true;
        }
        StickerPack pack = downloadPackFragment.getPack();
        if (isRunning) {
            StorageTask<?> task = snapshot.getTask();
            if (task.isSuccessful() && task.isComplete()) {
                DownloadPackCoroutine2 unpack = new DownloadPackCoroutine2(downloadPackFragment, this.file);
                // The work runs in a coroutine with default start, so onSuccess returns before
                // processing finishes.
                BuildersKt.launch(downloadPackFragment.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> unpack.run(cont));
            } else if (downloadPackFragment.getBinding() != null) {
                FragmentKt.setFragmentResult(downloadPackFragment, "download_tag", BundleKt.bundleOf(new Pair<>("camera_result_key", Boolean.FALSE), new Pair<>("PACK", pack)));
                downloadPackFragment.dismiss();
            }
        } else if (downloadPackFragment.getBinding() != null) {
            FragmentKt.setFragmentResult(downloadPackFragment, "download_tag", BundleKt.bundleOf(new Pair<>("camera_result_key", Boolean.FALSE), new Pair<>("PACK", pack)));
            downloadPackFragment.dismiss();
        }
    }
}
