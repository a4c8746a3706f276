/*
 * Dismiss listener that calls rateUsCoroutine with the held activity each time the dialog it is
 * attached to closes, whether by a button, a cancel or code.
 */
package app.home.coroutines;

import android.content.DialogInterface;

import stickers.lol.activities.HomeActivity;
import stickers.lol.activities.RateUsCoroutineKt;

/**
 * Every dismissal, however triggered, records that the rating dialog was shown.
 */
public final class HomeDismissListener implements DialogInterface.OnDismissListener {
    public final HomeActivity activity;

    public HomeDismissListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        HomeActivity homeActivity = this.activity;
        RateUsCoroutineKt.rateUsCoroutine(homeActivity);
    }
}
