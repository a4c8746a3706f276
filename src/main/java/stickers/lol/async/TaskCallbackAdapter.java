/*
 * Adapts a function to Firebase Storage's download progress listener. Each progress snapshot is
 * passed unchanged to the wrapped function, and its Unit result is discarded.
 */
package stickers.lol.async;

import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.OnProgressListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TaskCallbackAdapter implements OnProgressListener<FileDownloadTask.TaskSnapshot> {
    public final Function1<FileDownloadTask.TaskSnapshot, Unit> callback;

    public TaskCallbackAdapter(Function1<FileDownloadTask.TaskSnapshot, Unit> handler) {
        this.callback = handler;
    }

    @Override
    public final void onProgress(FileDownloadTask.TaskSnapshot snapshot) {
        Function1<FileDownloadTask.TaskSnapshot, Unit> function = this.callback;
        function.invoke(snapshot);
    }
}
