/*
 * Groups the root ConstraintLayout of one layout with its RecyclerView and SwitchCompat, and hands
 * the root back through getRoot as ViewBinding requires.
 */
package viewbinding;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** View binding of fragment_border: the outline's colour list and its on/off switch. */
public final class ColorListBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final RecyclerView colorList;
    public final SwitchCompat borderSwitch;

    /**
     * Stores the given views as they are, with no lookup or null check.
     */
    public ColorListBinding(ConstraintLayout rootView, RecyclerView colorList, SwitchCompat borderSwitch) {
        this.rootView = rootView;
        this.colorList = colorList;
        this.borderSwitch = borderSwitch;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
