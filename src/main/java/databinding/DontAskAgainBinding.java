/*
 * Carries the fragment_dont_ask_again views: a ConstraintLayout root, the rationale title and
 * text, and two buttons, each stored as given by the constructor.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/** View binding of fragment_dont_ask_again (PermissionRationaleDialog looks the views up itself). */
public final class DontAskAgainBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final MaterialButton noButton;
    public final TextView rationaleText;
    public final TextView rationaleTitle;
    public final MaterialButton settingsButton;

    /**
     * The two MaterialButton and two TextView parameters share types, so noButton before
     * settingsButton and rationaleText before rationaleTitle must keep this order; getRoot returns
     * the root as a plain View.
     */
    public DontAskAgainBinding(ConstraintLayout rootView, MaterialButton noButton, TextView rationaleText,
            TextView rationaleTitle, MaterialButton settingsButton) {
        this.rootView = rootView;
        this.noButton = noButton;
        this.rationaleText = rationaleText;
        this.rationaleTitle = rationaleTitle;
        this.settingsButton = settingsButton;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
