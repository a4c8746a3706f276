package stickers.lol.async;

import com.google.firebase.storage.g_2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import stickers.lol.frg.DownloadMyPackFragment;

/**
 * Forwards each storage progress snapshot to the callback unchanged. A null callback fails the
 * check first.
 */
public final class ProgressDelegateListener implements g_2 {
    public final Function1 callback;

    public ProgressDelegateListener(DownloadProgressCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void a(com.google.firebase.storage.p_2.a_2 progress) {
        int i = DownloadMyPackFragment.DEFAULT_VALUE;
        Function1 callback = this.callback;
        Intrinsics.checkNotNullParameter(callback, "$tmp0");
        callback.invoke(progress);
    }
}
