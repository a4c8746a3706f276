/*
 * Keeps the toast layout's views as public final fields, passed in by a caller that has already
 * found them. getRoot returns the ConstraintLayout given as rootView.
 */
package databinding;

import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of fragment_toast (ToastFragment looks the views up itself).
 */
public final class ToastBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final Guideline guideline;
    public final Guideline guideline2;
    public final Guideline guideline3;
    public final ProgressBar progressBar;
    public final TextView textView;

    /**
     * The three guidelines share one type, so only argument order tells them apart. Passing them
     * in another order still compiles but swaps the fields.
     */
    public ToastBinding(ConstraintLayout rootView, Guideline guideline, Guideline guideline2, Guideline guideline3, ProgressBar progressBar, TextView textView) {
        this.rootView = rootView;
        this.guideline = guideline;
        this.guideline2 = guideline2;
        this.guideline3 = guideline3;
        this.progressBar = progressBar;
        this.textView = textView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
