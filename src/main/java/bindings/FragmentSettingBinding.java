/*
 * Carries the fragment_setting views as final fields set once by the constructor: the settings
 * toolbar, text views for version, theme and language, the general, email, invite, rate and policy
 * panels, a red-dot image, and two plain View fields, line and line2.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of fragment_setting (SettingFragment looks the views up itself).
 */
public final class FragmentSettingBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView appVer;
    public final TextView currentThemeName;
    public final LinearLayout emailPanel;
    public final ConstraintLayout generalPanel;
    public final LinearLayout invitePanel;
    public final ImageView inviteRedDot;
    public final TextView languageName;
    public final View line;
    public final View line2;
    public final ConstraintLayout policyPanel;
    public final LinearLayout ratePanel;
    public final Toolbar settingsToolbar;

    /**
     * All thirteen arguments are stored as given with no lookup or null check. Several share a
     * type (three TextView, three LinearLayout, and ConstraintLayout for rootView, generalPanel
     * and policyPanel), so their order must match the parameter list or the fields point at the
     * wrong views.
     */
    public FragmentSettingBinding(ConstraintLayout rootView, TextView appVer, TextView currentThemeName, LinearLayout emailPanel, ConstraintLayout generalPanel, LinearLayout invitePanel, ImageView inviteRedDot, TextView languageName, View line, View line2, ConstraintLayout policyPanel, LinearLayout ratePanel, Toolbar settingsToolbar) {
        this.rootView = rootView;
        this.appVer = appVer;
        this.currentThemeName = currentThemeName;
        this.emailPanel = emailPanel;
        this.generalPanel = generalPanel;
        this.invitePanel = invitePanel;
        this.inviteRedDot = inviteRedDot;
        this.languageName = languageName;
        this.line = line;
        this.line2 = line2;
        this.policyPanel = policyPanel;
        this.ratePanel = ratePanel;
        this.settingsToolbar = settingsToolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
