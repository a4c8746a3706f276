/*
 * Runnable that runs at the end of banner animations to either hide and pause the activity's
 * shared AdView or resume it. NavDestinationListener and ShowBottomPanelTask choose the mode
 * through the type.
 */
package app.home.coroutines;

import android.view.View;

import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import stickers.lol.activities.HomeActivity;

import wk.ChoosePackBinding;

/**
 * Type 0 hides the ad container and pauses the ad. Any other type only resumes it.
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
        AdView adView;
        switch (this.type) {
            case 0:
                ChoosePackBinding choosePackBinding = this.activity.binding;
                ((RelativeLayout) choosePackBinding.adContainer).setVisibility(View.INVISIBLE);
                adView = this.activity.adView;
                // adView is null until the ads SDK init callback has created it, so pausing or
                // resuming is skipped before then.
                if (adView != null) {
                    adView.pause();
                }
                return;
            default:
                adView = this.activity.adView;
                if (adView != null) {
                    adView.resume();
                }
                return;
        }
    }
}
