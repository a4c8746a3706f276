/*
 * Static one-call wrappers around two platform APIs: the first makes the Google Play services
 * package the notification manager's delegate, the second copies the given insets into a
 * window-insets builder as its system window insets.
 */
package app.compat;

import android.app.NotificationManager;
import android.graphics.Insets;
import android.view.WindowInsets;

public final class SystemCompat {

    public static void setGmsNotificationDelegate(NotificationManager notificationManager) {
        notificationManager.setNotificationDelegate("com.google.android.gms");
    }

    public static void setSystemWindowInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemWindowInsets(insets);
    }
}
