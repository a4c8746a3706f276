package app.home.coroutines;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import graphics.options.FragmentAction;

import stickers.lol.R;
import stickers.lol.activities.HomeActivity;

import tasks.ActivityTask;

import wk.ChoosePackBinding;

/**
 * On every destination change this logs the back queue size and a screen_view event, then shows or
 * hides the bottom navigation, fab and ad banner.
 */
public final class NavDestinationListener implements t1.m_2.b_2 {
    public final t1.m_2 navController;

    public final HomeActivity activity;

    public NavDestinationListener(t1.m_2 controller, HomeActivity homeActivity) {
        this.navController = controller;
        this.activity = homeActivity;
    }

    @Override // t1.m_2.b_2
    public final void a(t1.m_2 controller, t1.y_2 destination, Bundle bundle) {
        t1.m_2 navController = this.navController;
        HomeActivity homeActivity = this.activity;
        // The logged size is taken from navController.g_4.c.
        int size = navController.g_4.c;
        try {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("backQueue: ");
            stringBuilder.append(size);
            // Logging failures are printed and never stop the panel handling below.
            gc.e_2.a().b(stringBuilder.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // screen_name and screen_class both get the same destination.p() value.
        String screenClass = destination.p();
        String screenName = destination.p();
        try {
            Bundle bundle2 = new Bundle();
            bundle2.putString("screen_name", screenName);
            bundle2.putString("screen_class", screenClass);
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(homeActivity);
            Bundle bundle3 = new Bundle();
            bundle3.putString("screen_name", screenName);
            bundle3.putString("screen_class", screenClass);
            firebaseAnalytics.a(bundle3, "screen_view");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The switched value is compared with these R.id destination ids.
        switch (destination.n) {
            // These destinations slide the ad banner and bottom navigation away
            case R.id.addTextFragment:
            case R.id.cropAdjustFragment:
            case R.id.cropFragment:
            case R.id.editorFragment:
            case R.id.filesFragment:
            case R.id.tenorSceneFragment:
            case R.id.textStickersFragment: {
                // The offset is a whole pixel count from tran_v, used as a float translation.
                float dimensionPixelSize = homeActivity.getResources().getDimensionPixelSize(R.dimen.tran_v);
                ChoosePackBinding choosePackBinding = homeActivity.binding;
                ((RelativeLayout) choosePackBinding.adContainer).animate().translationY(dimensionPixelSize).withEndAction(new ActivityTask(homeActivity, 16)).start();
                ChoosePackBinding choosePackBinding2 = homeActivity.binding;
                ((BottomNavigationView) choosePackBinding2.bottomNavigation).animate().translationY(dimensionPixelSize).withEndAction(new HideBottomPanelTask(homeActivity, 0)).start();
                ChoosePackBinding choosePackBinding3 = homeActivity.binding;
                ((FloatingActionButton) choosePackBinding3.fab).animate().translationY(0.0f).withEndAction(new com.applovin.exoplayer2.ui.m_2(homeActivity, 14)).start();
                break;
            }
            // catsFragment and pickerActionFragment both call animateBottomPanels.
            case R.id.catsFragment:
                homeActivity.animateBottomPanels();
                break;
            // This destination leaves every panel exactly as it is.
            case R.id.newStickerPickerFragment:
                break;
            case R.id.pickerActionFragment:
                homeActivity.animateBottomPanels();
                break;
            // Any other destination moves the fab and the bottom navigation to tran_v.
            default: {
                float dimensionPixelSize2 = homeActivity.getResources().getDimensionPixelSize(R.dimen.tran_v);
                ChoosePackBinding choosePackBinding4 = homeActivity.binding;
                ((FloatingActionButton) choosePackBinding4.fab).animate().translationY(dimensionPixelSize2).withEndAction(new androidx.activity.h_2(homeActivity, 18)).start();
                ChoosePackBinding choosePackBinding5 = homeActivity.binding;
                ((BottomNavigationView) choosePackBinding5.bottomNavigation).animate().translationY(dimensionPixelSize2).withEndAction(new FragmentAction(homeActivity, 17)).withStartAction(new ShowBottomPanelTask(homeActivity, 0)).start();
                break;
            }
        }
    }
}
