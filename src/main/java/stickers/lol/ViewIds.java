/*
 * Holds only the root ConstraintLayout, passed in already inflated. getRoot returns it as that
 * narrower type, which the ViewBinding interface permits.
 */
package stickers.lol;

import android.view.View;
import androidx.viewbinding.ViewBinding;

/** View binding of fragment_add_sticker_to_pack: the views its fragment reads. */
public final class ViewIds implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public ViewIds(androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
