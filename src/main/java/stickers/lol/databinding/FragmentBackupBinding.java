/*
 * Binds the backup screen's fragment_backup layout to typed fields. inflate builds the view tree
 * and hands its root to bind, which finds the toolbar, auto-backup switch, title and button by id
 * and stores them with the root in one holder whose fields are final.
 */
package stickers.lol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import stickers.lol.R;

/**
 * View binding of fragment_backup (BackupFragment).
 */
public final class FragmentBackupBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final Toolbar backupToolbar;
    public final SwitchMaterial autoBackupSwitch;
    public final TextView backupTitle;
    public final MaterialButton backupButton;

    private FragmentBackupBinding(LinearLayout rootView, Toolbar backupToolbar, SwitchMaterial autoBackupSwitch, TextView backupTitle, MaterialButton backupButton) {
        this.rootView = rootView;
        this.backupToolbar = backupToolbar;
        this.autoBackupSwitch = autoBackupSwitch;
        this.backupTitle = backupTitle;
        this.backupButton = backupButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The layout is inflated against parent so its layout params resolve, but it joins parent only
     * through addView when attachToParent is true, and parent must then be non-null or addView
     * throws NullPointerException.
     */
    public static FragmentBackupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_backup, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * The view must be a LinearLayout or the cast throws ClassCastException; each child lookup
     * gives null when no descendant carries that id.
     */
    public static FragmentBackupBinding bind(View view) {
        return new FragmentBackupBinding((LinearLayout) view, ViewBindings.findChildViewById(view, R.id.backupToolbar), ViewBindings.findChildViewById(view, R.id.autoBackupSwitch), ViewBindings.findChildViewById(view, R.id.backupTitle), ViewBindings.findChildViewById(view, R.id.backupButton));
    }
}
