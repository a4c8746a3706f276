package app.home.coroutines;

import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import stickers.lol.activities.HomeActivity;

import wk.ChoosePackBinding;

/**
 * Runs after the fab's animation on the sticker-maker screens: hides the fab, so it covers none of
 * their tools. The home screens show it again (HomeActivity.animateBottomPanels).
 */
public final class HideFabTask implements Runnable {
    public final HomeActivity activity;

    public HideFabTask(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void run() {
        ChoosePackBinding choosePackBinding = this.activity.binding;
        ((FloatingActionButton) choosePackBinding.fab).setVisibility(View.INVISIBLE);
    }
}
