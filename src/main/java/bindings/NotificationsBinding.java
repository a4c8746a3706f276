/*
 * Pairs the root of fragment_notifications with the divider view, a text view and a TextureView;
 * the constructor stores them as given, and getRoot returns the root.
 */
package bindings;

import android.view.TextureView;
import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of fragment_notifications (NotificationsFragment looks the views up itself). */
public final class NotificationsBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final View divider;
    public final TextView textNotifications;
    public final TextureView textureView;

    /**
     * Each argument goes into the field of the same name, with no null check.
     */
    public NotificationsBinding(ConstraintLayout root, View divider, TextView textNotifications, TextureView textureView) {
        this.root = root;
        this.divider = divider;
        this.textNotifications = textNotifications;
        this.textureView = textureView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
