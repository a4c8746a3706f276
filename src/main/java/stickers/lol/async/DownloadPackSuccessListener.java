package stickers.lol.async;

import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;
import stickers.lol.frg.DownloadMyPackFragment;

/**
 * After a storage download finishes, hands the downloaded file and the pack's folder to
 * DownloadPackJob.
 */
public final class DownloadPackSuccessListener implements OnSuccessListener {
    public final DownloadMyPackFragment fragment;
    public final File destDir;

    public DownloadPackSuccessListener(DownloadMyPackFragment fragment, File destDir) {
        this.fragment = fragment;
        this.destDir = destDir;
    }

    @Override
    public final void onSuccess(Object result) {
        com.google.firebase.storage.p_2.b_2 snapshot = (com.google.firebase.storage.b_2.a_2) result;
        int i = DownloadMyPackFragment.DEFAULT_VALUE;
        DownloadMyPackFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        com.google.firebase.storage.p_2 storageTask = fragment.storageTask;
        // A missing or cancelled storage task calls k0(false, false) and starts no job.
        if (storageTask != null && !storageTask.isCanceled()) {
            // If the snapshot's task is not both successful and complete, nothing happens at all.
            if (snapshot.getTask().isSuccessful() && snapshot.getTask().isComplete()) {
                Context context = fragment.n();
                File filesDir;
                String absolutePath;
                // With no context or files dir, absolutePath stays null and packsDir is still
                // built from it.
                if (context != null && (filesDir = context.getFilesDir()) != null) {
                    absolutePath = filesDir.getAbsolutePath();
                } else {
                    absolutePath = null;
                }
                String packsDir = androidx.activity.result.d_2.a(absolutePath, "/stickerpacks");
                String identifier = fragment.getArgs().stickerPack.getIdentifier();
                // The pack folder is named by the pack's identifier inside packsDir.
                File packDir = new File(packsDir, identifier);
                pj.b_2 dispatcher = jj.r0_2.b;
                File downloadedFile = destDir;
                DownloadPackJob job = new DownloadPackJob(downloadedFile, packDir, fragment, null);
                bf.b_2.D(fragment.scope, dispatcher, 0, job, 2);
            }
        } else {
            fragment.k0(false, false);
        }
    }
}
