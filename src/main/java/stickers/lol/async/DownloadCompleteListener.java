package stickers.lol.async;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.StorageTask;

import java.io.File;

import stickers.lol.data.StickerPack;

/**
 * Handles a finished pack file download for DownloadPackFragment.
 */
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
        StorageTask<?> downloadTask = downloadPackFragment.downloadTask;
        // A missing or cancelled task on the fragment means the download was abandoned, so it is
        // reported as a failure.
        if (downloadTask == null || downloadTask.isCanceled()) {
            isRunning = false;
        } else {
            isRunning = true;
        }
        StickerPack pack = downloadPackFragment.pack;
        if (isRunning) {
            StorageTask<?> task = snapshot.getTask();
            // Only a task that is both successful and complete goes on to process the downloaded
            // file.
            if (task.isSuccessful() && task.isComplete()) {
                bf.b_2.D(downloadPackFragment.scope, null, 0, new DownloadPackCoroutine2(downloadPackFragment, this.file, null), 3);
            } else if (downloadPackFragment.binding != null) {
                d5.f_2.E(m0.d_2.a(new eg.g_2<>("camera_result_key", Boolean.FALSE), new eg.g_2<>("PACK", pack)), downloadPackFragment, "download_tag");
                downloadPackFragment.k0(false, false);
            }
        } else if (downloadPackFragment.binding != null) {
            d5.f_2.E(m0.d_2.a(new eg.g_2<>("camera_result_key", Boolean.FALSE), new eg.g_2<>("PACK", pack)), downloadPackFragment, "download_tag");
            downloadPackFragment.k0(false, false);
        }
    }
}
