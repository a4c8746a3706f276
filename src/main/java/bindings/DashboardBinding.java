/*
 * Pairs the root ConstraintLayout of fragment_dashboard with its text view; the constructor stores
 * both as given, and getRoot returns the root.
 */
package bindings;

import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of fragment_dashboard (DashboardFragment looks the view up itself). */
public final class DashboardBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView textDashboard;

    public DashboardBinding(ConstraintLayout root, TextView textDashboard) {
        this.root = root;
        this.textDashboard = textDashboard;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
