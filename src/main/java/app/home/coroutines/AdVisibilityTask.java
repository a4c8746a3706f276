package app.home.coroutines;

import android.widget.RelativeLayout;

import stickers.lol.activities.HomeActivity;

import wk.ChoosePackBinding;

/**
 * Type 0 hides the ad container and calls adView.c(). Any other type only calls adView.d().
 */
public final class AdVisibilityTask implements Runnable {
    public final int type;
    public final HomeActivity activity;

    public AdVisibilityTask(HomeActivity homeActivity, int type) {
        this.type = type;
        this.activity = homeActivity;
    }

    @Override
    public final void run() {
        w7.k_2 adView;
        switch (this.type) {
            case 0:
                ChoosePackBinding choosePackBinding = this.activity.binding;
                ((RelativeLayout) choosePackBinding.adContainer).setVisibility(4);
                adView = this.activity.adView;
                // adView stays null until AdLoadedCallback has run, so both branches check it
                // first.
                if (adView != null) {
                    adView.c();
                }
                return;
            default:
                adView = this.activity.adView;
                if (adView != null) {
                    adView.d();
                }
                return;
        }
    }
}
