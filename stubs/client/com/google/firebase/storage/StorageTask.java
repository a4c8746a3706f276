/* Stand-in for firebase-storage StorageTask: a transfer running on a worker thread, with progress
 * listeners and cancel; success/failure/complete listeners run on the main thread as in Firebase. */
package com.google.firebase.storage;

import android.app.Activity;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.StandInBackend;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public abstract class StorageTask<ResultT> extends Task<ResultT> {
    /** What a snapshot tells of its transfer. */
    public abstract static class SnapshotBase {
        private final StorageTask<?> task;
        final long bytesTransferred;
        final long totalByteCount;

        SnapshotBase(StorageTask<?> task) {
            this.task = task;
            this.bytesTransferred = task.bytesTransferred;
            this.totalByteCount = task.totalByteCount;
        }

        public StorageTask<?> getTask() {
            return task;
        }
    }

    /** The transfer itself, run on a worker thread; it adds to bytesTransferred and calls progress(). */
    interface Work {
        void run() throws Exception;
    }

    private final CancellationTokenSource cancellation = new CancellationTokenSource();
    private final TaskCompletionSource<ResultT> source = new TaskCompletionSource<>(cancellation.getToken());
    private final Task<ResultT> task = source.getTask();
    private final List<OnProgressListener<? super ResultT>> progressListeners = new CopyOnWriteArrayList<>();
    volatile long bytesTransferred;
    volatile long totalByteCount = -1;

    abstract ResultT snapshot();

    void start(Work work) {
        StandInBackend.EXECUTOR.execute(() -> {
            try {
                work.run();
                if (!isCanceled()) {
                    if (totalByteCount < 0) totalByteCount = bytesTransferred;
                    source.trySetResult(snapshot());
                }
            } catch (Exception e) {
                // Listeners get the exception the work threw, such as an IOException, where
                // Firebase gives a StorageException.
                source.trySetException(e);
            }
        });
    }

    void progress() {
        ResultT snapshot = snapshot();
        for (OnProgressListener<? super ResultT> l : progressListeners)
            TaskExecutors.MAIN_THREAD.execute(() -> l.onProgress(snapshot));
    }

    public StorageTask<ResultT> addOnProgressListener(OnProgressListener<? super ResultT> listener) {
        progressListeners.add(listener);
        return this;
    }

    public boolean cancel() {
        if (task.isComplete()) return false;
        // The token marks the task canceled at once. The worker sees it only where its Work checks
        // isCanceled, so an upload still sends its request, unlike Firebase, which stops the
        // transfer.
        cancellation.cancel();
        return true;
    }

    public boolean isInProgress() {
        return !task.isComplete();
    }

    @Override public boolean isComplete() { return task.isComplete(); }

    @Override public boolean isSuccessful() { return task.isSuccessful(); }

    @Override public boolean isCanceled() { return task.isCanceled(); }

    @Override public ResultT getResult() { return task.getResult(); }

    @Override public <X extends Throwable> ResultT getResult(Class<X> type) throws X { return task.getResult(type); }

    @Override public Exception getException() { return task.getException(); }

    @Override public StorageTask<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> l) {
        task.addOnSuccessListener(l);
        return this;
    }

    @Override public StorageTask<ResultT> addOnSuccessListener(Executor e, OnSuccessListener<? super ResultT> l) {
        task.addOnSuccessListener(e, l);
        return this;
    }

    @Override public StorageTask<ResultT> addOnSuccessListener(Activity a, OnSuccessListener<? super ResultT> l) {
        task.addOnSuccessListener(a, l);
        return this;
    }

    @Override public StorageTask<ResultT> addOnFailureListener(OnFailureListener l) {
        task.addOnFailureListener(l);
        return this;
    }

    @Override public StorageTask<ResultT> addOnFailureListener(Executor e, OnFailureListener l) {
        task.addOnFailureListener(e, l);
        return this;
    }

    @Override public StorageTask<ResultT> addOnFailureListener(Activity a, OnFailureListener l) {
        task.addOnFailureListener(a, l);
        return this;
    }

    @Override public StorageTask<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> l) {
        task.addOnCompleteListener(t -> l.onComplete(this));
        return this;
    }

    @Override public StorageTask<ResultT> addOnCanceledListener(Executor e, OnCanceledListener l) {
        task.addOnCanceledListener(e, l);
        return this;
    }

    @Override public StorageTask<ResultT> addOnCompleteListener(Executor e, OnCompleteListener<ResultT> l) {
        task.addOnCompleteListener(e, t -> l.onComplete(this));
        return this;
    }
}
