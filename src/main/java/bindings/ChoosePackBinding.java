/*
 * Instances come only from the public constructor, which stores each view it is given; getRoot
 * hands back the top ConstraintLayout.
 */
package bindings;

import android.view.View;
import androidx.viewbinding.ViewBinding;

/** View binding of fragment_choose_pack: the views its fragment reads. */
public final class ChoosePackBinding implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final androidx.appcompat.widget.Toolbar chooseToolbar;
    public final android.widget.TextView frgCollTitle;
    public final androidx.constraintlayout.widget.Guideline guideline2;
    public final androidx.recyclerview.widget.RecyclerView itemsList;
    public final com.google.android.material.button.MaterialButton newPackButton;
    public final android.widget.TextView textView5;

    /**
     * Arguments are stored in the given order with no lookup or null check, so views passed in the
     * wrong order or as null end up in the fields as they are; the two TextView parameters can be
     * swapped without a compile error.
     */
    public ChoosePackBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, androidx.appcompat.widget.Toolbar chooseToolbar, android.widget.TextView frgCollTitle, androidx.constraintlayout.widget.Guideline guideline2, androidx.recyclerview.widget.RecyclerView itemsList, com.google.android.material.button.MaterialButton newPackButton, android.widget.TextView textView5) {
        this.rootView = rootView;
        this.chooseToolbar = chooseToolbar;
        this.frgCollTitle = frgCollTitle;
        this.guideline2 = guideline2;
        this.itemsList = itemsList;
        this.newPackButton = newPackButton;
        this.textView5 = textView5;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
