/*
 * Serves as one failure listener for two different callers and picks its behavior by kind. Kind 0
 * treats target as a PackDetailsLinkFragment and calls m on the result of c1.b_2.r for that
 * fragment, passing the mobile_navigation id. Every other kind treats target as a TokenViewModel
 * and publishes an Error state that carries the exception's message.
 */
package stickers.lol.async;

import com.google.android.gms.tasks.OnFailureListener;

import kotlin.jvm.internal.Intrinsics;
import stickers.lol.R;
import stickers.lol.frg.PackDetailsLinkFragment;
import viewmodel.TokenViewModel;

public final class SwitchFailureListener implements OnFailureListener {
    /**
     * kind must match target's type. 0 needs a PackDetailsLinkFragment and any other value a
     * TokenViewModel; otherwise the cast below throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public SwitchFailureListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFailure(Exception e) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                {
                    PackDetailsLinkFragment fragment = (PackDetailsLinkFragment) target;
                    int i = PackDetailsLinkFragment.DEFAULT_VALUE;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // In this branch the exception is only checked for null; its message is not
                    // used.
                    Intrinsics.checkNotNullParameter(e, "e");
                    c1.b_2.r(fragment).m(R.id.mobile_navigation, null, null);
                    return;
                }
            default:
                {
                    TokenViewModel viewModel = (TokenViewModel) target;
                    Intrinsics.checkNotNullParameter(viewModel, "this$0");
                    Intrinsics.checkNotNullParameter(e, "it");
                    String message = e.getMessage();
                    // A null message falls back to the exception's description.
                    if (message == null) {
                        message = e.toString();
                    }
                    Intrinsics.checkNotNull(message);
                    TokenViewModel.State.Error error = new TokenViewModel.State.Error(message);
                    // For example, an exception with the message "timeout" becomes
                    // Error("timeout") in the view model's state.
                    viewModel.state.setValue(error);
                    return;
                }
        }
    }
}
