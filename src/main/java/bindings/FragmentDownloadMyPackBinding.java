/*
 * Wraps fragment_download_mypack: the root, one text view stored under two names, and a progress
 * bar found by id when the binding is built.
 */
package bindings;

import android.view.View;
import androidx.viewbinding.ViewBinding;

/** View binding of fragment_download_mypack: the views its fragment reads. */
public final class FragmentDownloadMyPackBinding implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final android.widget.TextView textView;
    /** Names DownloadPackCoroutine and UploadProgressListener read. */
    public final android.widget.TextView statusText;
    public final android.widget.ProgressBar progress;

    public FragmentDownloadMyPackBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
        this.statusText = textView;
        // The lookup runs only here, so the progress bar must already be under the root when the
        // constructor runs; otherwise findViewById returns null and progress stays null.
        this.progress = rootView.findViewById(stickers.lol.R.id.progressBar);
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
