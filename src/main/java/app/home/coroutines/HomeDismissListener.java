package app.home.coroutines;

import android.content.DialogInterface;

import stickers.lol.activities.HomeActivity;
import stickers.lol.activities.RateUsCoroutine;

/**
 * Every dismissal, however triggered, hands a new RateUsCoroutine for this activity to bf.b_2.D.
 */
public final class HomeDismissListener implements DialogInterface.OnDismissListener {
    public final HomeActivity activity;

    public HomeDismissListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        HomeActivity homeActivity = this.activity;
        bf.b_2.D(sf.w_2.F(homeActivity), null, 0, new RateUsCoroutine(homeActivity, null), 3);
    }
}
