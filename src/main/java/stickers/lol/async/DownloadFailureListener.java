/*
 * Handles a failed pack download for a DownloadMyPackFragment. If the fragment still has its view
 * binding, it shows a short error toast when an activity is attached and then dismisses the
 * fragment. Once the binding is gone, it returns and nothing happens.
 */
package stickers.lol.async;

import com.google.android.gms.tasks.OnFailureListener;

import kotlin.jvm.internal.Intrinsics;
import stickers.lol.R;
import stickers.lol.frg.DownloadMyPackFragment;
import app.sticker.StickerPrefs;

public final class DownloadFailureListener implements OnFailureListener {
    public final DownloadMyPackFragment fragment;

    public DownloadFailureListener(DownloadMyPackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(Exception e) {
        int i = DownloadMyPackFragment.DEFAULT_VALUE;
        DownloadMyPackFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(e, "exception");
        try {
            // This early return also skips the dismiss at the end of the method.
            if (fragment.getBinding() == null) {
                return;
            }
            androidx.fragment.app.FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
                StickerPrefs.INSTANCE.showShortToast(activity, R.string.error_downloading_pack);
            }
        } catch (Exception ignored) {}
        // Any exception from the toast is swallowed, so the dismiss still runs; the state-loss
        // variant does not throw when the fragment state was already saved.
        fragment.dismissAllowingStateLoss();
    }
}
