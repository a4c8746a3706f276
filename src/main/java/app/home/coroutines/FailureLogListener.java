package app.home.coroutines;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Failure listener that lets every task failure pass without logging or retrying.
 */
public final class FailureLogListener implements OnFailureListener {
    public final int type;

    public FailureLogListener(int type) {
        this.type = type;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exception) {
        // Failures are ignored for every listener type
    }
}
