/*
 * Reacts to every navigation change in the home activity. It logs the back stack depth to
 * Crashlytics, records a screen_view analytics event, then moves the banner, bottom navigation and
 * floating action button depending on the destination. Editing screens slide the panels down by
 * the tran_v dimension and hide them through end-action tasks, while unlisted screens run
 * ShowBottomPanelTask to bring the panel and banner back. All views come from the activity's
 * binding, and the scheduled AdVisibilityTask and HideBottomPanelTask actions share the activity's
 * adView and visibility state.
 */
package app.home.coroutines;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import stickers.lol.R;
import stickers.lol.activities.HomeActivity;

import wk.ChoosePackBinding;

public final class NavDestinationListener implements NavController.OnDestinationChangedListener {
    public final NavController navController;

    public final HomeActivity activity;

    public NavDestinationListener(NavController controller, HomeActivity homeActivity) {
        this.navController = controller;
        this.activity = homeActivity;
    }

    @Override
    public final void onDestinationChanged(NavController controller, NavDestination destination, Bundle bundle) {
        NavController navController = this.navController;
        HomeActivity homeActivity = this.activity;
        // Uses the controller captured at construction, not the one passed in. With three entries
        // on the back stack, the log line reads "backQueue: 3".
        int size = navController.getCurrentBackStack().getValue().size();
        try {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("backQueue: ");
            stringBuilder.append(size);
            FirebaseCrashlytics.getInstance().log(stringBuilder.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // screen_name and screen_class both get the destination's name.
        String screenClass = destination.getDisplayName();
        String screenName = destination.getDisplayName();
        // Each logging block catches its own exceptions, so a Crashlytics or analytics failure
        // only prints a stack trace and the panel switch below still runs.
        try {
            Bundle bundle2 = new Bundle();
            bundle2.putString("screen_name", screenName);
            bundle2.putString("screen_class", screenClass);
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(homeActivity);
            Bundle bundle3 = new Bundle();
            bundle3.putString("screen_name", screenName);
            bundle3.putString("screen_class", screenClass);
            firebaseAnalytics.logEvent("screen_view", bundle3);
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (destination.getId()) {
            // These destinations slide the ad banner and bottom navigation away and hide the fab
            case R.id.addTextFragment:
            case R.id.cropAdjustFragment:
            case R.id.cropFragment:
            case R.id.editorFragment:
            case R.id.filesFragment:
            case R.id.tenorSceneFragment:
            case R.id.textStickersFragment: {
                // The pixel offset comes from tran_v. The banner and navigation slide down by it
                // and are hidden, with the ad paused, only when their animations end, so they stay
                // visible while moving.
                float dimensionPixelSize = homeActivity.getResources().getDimensionPixelSize(R.dimen.tran_v);
                ChoosePackBinding choosePackBinding = homeActivity.binding;
                ((RelativeLayout) choosePackBinding.adContainer).animate().translationY(dimensionPixelSize).withEndAction(new AdVisibilityTask(homeActivity, 0)).start();
                ChoosePackBinding choosePackBinding2 = homeActivity.binding;
                ((BottomNavigationView) choosePackBinding2.bottomNavigation).animate().translationY(dimensionPixelSize).withEndAction(new HideBottomPanelTask(homeActivity, 0)).start();
                ChoosePackBinding choosePackBinding3 = homeActivity.binding;
                ((FloatingActionButton) choosePackBinding3.fab).animate().translationY(0.0f).withEndAction(new HideFabTask(homeActivity)).start();
                break;
            }
            // The cats and pickerAction screens leave the panel moves to the activity's
            // animateBottomPanels. newStickerPickerFragment changes nothing and keeps whatever
            // state the previous screen left.
            case R.id.catsFragment:
                homeActivity.animateBottomPanels();
                break;
            case R.id.newStickerPickerFragment:
                break;
            case R.id.pickerActionFragment:
                homeActivity.animateBottomPanels();
                break;
            default: {
                // Every other destination moves the fab and the bottom navigation to the tran_v
                // offset. ShowBottomPanelTask type 0 runs as the navigation animation starts,
                // making the bottom panel visible and sliding the banner back to 0.
                float dimensionPixelSize2 = homeActivity.getResources().getDimensionPixelSize(R.dimen.tran_v);
                ChoosePackBinding choosePackBinding4 = homeActivity.binding;
                ((FloatingActionButton) choosePackBinding4.fab).animate().translationY(dimensionPixelSize2).start();
                ChoosePackBinding choosePackBinding5 = homeActivity.binding;
                ((BottomNavigationView) choosePackBinding5.bottomNavigation).animate().translationY(dimensionPixelSize2).withStartAction(new ShowBottomPanelTask(homeActivity, 0)).start();
                break;
            }
        }
    }
}
