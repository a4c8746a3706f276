/*
 * Adapts a Kotlin one-argument function into a Firebase Storage progress listener, forwarding each
 * progress value unchanged to the callback.
 */
package stickers.lol.async;

import com.google.firebase.storage.OnProgressListener;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import stickers.lol.frg.DownloadMyPackFragment;

public final class ProgressDelegateListener implements OnProgressListener {
    public final Function1 callback;

    public ProgressDelegateListener(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onProgress(Object progress) {
        int i = DownloadMyPackFragment.DEFAULT_VALUE;
        Function1 callback = this.callback;
        // A null callback throws a NullPointerException here, so the listener must be built with a
        // non-null function.
        Intrinsics.checkNotNullParameter(callback, "$tmp0");
        callback.invoke(progress);
    }
}
