/*
 * Adapts a Kotlin one-argument function into a Play Services task success listener, handing each
 * success result to the stored callback unchanged.
 */
package stickers.lol.async;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import stickers.lol.frg.PackDetailsLinkFragment;

public final class CallbackSuccessListener implements OnSuccessListener {
    public final Function1 callback;

    public CallbackSuccessListener(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object result) {
        Function1 callback = this.callback;
        // A null callback throws a NullPointerException here, so invoke is never reached.
        Intrinsics.checkNotNullParameter(callback, "$tmp0");
        callback.invoke(result);
    }
}
