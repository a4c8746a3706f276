/*
 * Dismiss listener that stores true under vIsInviteShown in the default shared preferences when
 * the dialog closes.
 */
package app.home.coroutines;

import android.content.DialogInterface;

import stickers.lol.activities.HomeActivity;

public final class InviteDismissListener implements DialogInterface.OnDismissListener {
    public final HomeActivity activity;

    public InviteDismissListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        HomeActivity homeActivity = this.activity;
        try {
            // apply updates the in-memory preferences at once and writes to disk in the
            // background. Any exception here is swallowed, so the dismissal itself is never
            // interrupted.
            androidx.preference.PreferenceManager.getDefaultSharedPreferences(homeActivity).edit().putBoolean("vIsInviteShown", true).apply();
        } catch (Exception unused) {
        }
    }
}
