/*
 * Runnable that brings the bottom panel and banner back, undoing HideBottomPanelTask and
 * AdVisibilityTask type 0. Type 0 shows the bottom panel and slides the ad container back to
 * translation 0. Other types only make the ad container visible.
 */
package app.home.coroutines;

import android.view.View;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import stickers.lol.activities.HomeActivity;

import wk.ChoosePackBinding;

public final class ShowBottomPanelTask implements Runnable {
    public final int type;
    public final HomeActivity activity;

    public ShowBottomPanelTask(HomeActivity homeActivity, int type) {
        this.type = type;
        this.activity = homeActivity;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ChoosePackBinding choosePackBinding = this.activity.binding;
                FrameLayout frameLayout = (FrameLayout) choosePackBinding.bottomPanel;
                frameLayout.setVisibility(View.VISIBLE);
                ChoosePackBinding choosePackBinding2 = this.activity.binding;
                ((RelativeLayout) choosePackBinding2.adContainer).animate().translationY(0.0f).withStartAction(new ShowBottomPanelTask(this.activity, 1)).withEndAction(new AdVisibilityTask(this.activity, 1)).start();
                return;
            default:
                ChoosePackBinding choosePackBinding3 = this.activity.binding;
                ((RelativeLayout) choosePackBinding3.adContainer).setVisibility(View.VISIBLE);
                return;
        }
    }
}
