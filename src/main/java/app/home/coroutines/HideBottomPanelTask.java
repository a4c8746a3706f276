/*
 * Runnable used as an animation end action, with the type choosing the step. Type 0 hides the
 * bottom navigation and the bottom panel after they have slid away. Any other type resets the
 * activity's isPrivateState2 to 0.
 */
package app.home.coroutines;

import android.view.View;

import android.widget.FrameLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import stickers.lol.activities.HomeActivity;

import wk.ChoosePackBinding;

public final class HideBottomPanelTask implements Runnable {
    public final int type;
    public final HomeActivity activity;

    public HideBottomPanelTask(HomeActivity homeActivity, int type) {
        this.type = type;
        this.activity = homeActivity;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ChoosePackBinding choosePackBinding = this.activity.binding;
                ((BottomNavigationView) choosePackBinding.bottomNavigation).setVisibility(View.INVISIBLE);
                ChoosePackBinding choosePackBinding2 = this.activity.binding;
                FrameLayout frameLayout = (FrameLayout) choosePackBinding2.bottomPanel;
                // The navigation view is only made invisible and keeps its layout space, while the
                // panel is set to GONE and gives up its space.
                frameLayout.setVisibility(View.GONE);
                return;
            default:
                this.activity.isPrivateState2 = 0;
                return;
        }
    }
}
