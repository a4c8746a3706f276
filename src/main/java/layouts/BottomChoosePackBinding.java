/*
 * Holds references to views of a layout that were already inflated and found elsewhere. The
 * constructor only stores them. getRoot returns the top ConstraintLayout.
 */
package layouts;

import android.view.View;
import androidx.viewbinding.ViewBinding;

/** View binding of fragment_bottom_choose_pack: the views its fragment reads. */
public final class BottomChoosePackBinding implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final android.widget.TextView frgCollTitle;
    public final androidx.recyclerview.widget.RecyclerView itemsList;
    public final com.google.android.material.button.MaterialButton newPackButton;
    public final android.widget.TextView textView5;

    /**
     * Looks nothing up itself, so the caller must pass views from one inflated layout.
     */
    public BottomChoosePackBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.TextView frgCollTitle, androidx.recyclerview.widget.RecyclerView itemsList, com.google.android.material.button.MaterialButton newPackButton, android.widget.TextView textView5) {
        this.rootView = rootView;
        this.frgCollTitle = frgCollTitle;
        this.itemsList = itemsList;
        this.newPackButton = newPackButton;
        this.textView5 = textView5;
    }

    /**
     * Returns the narrower ConstraintLayout type, which the ViewBinding contract allows.
     */
    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
