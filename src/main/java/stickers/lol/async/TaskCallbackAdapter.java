package stickers.lol.async;

import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.OnProgressListener;

/**
 * Forwards each download progress snapshot, unchanged, to the handler given at construction.
 */
public final class TaskCallbackAdapter implements OnProgressListener<FileDownloadTask.TaskSnapshot> {
    public final rg.l_2 callback;

    public TaskCallbackAdapter(DownloadProgressHandler handler) {
        this.callback = handler;
    }

    @Override
    public final void onProgress(FileDownloadTask.TaskSnapshot snapshot) {
        rg.l_2 function = this.callback;
        function.invoke(snapshot);
    }
}
