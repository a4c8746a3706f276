/*
 * Builds and loads the home screen banner once the Mobile Ads SDK reports that initialization is
 * complete. onInitializationComplete creates an AdView and stores it in the activity's adView
 * field. It sizes the view as an anchored adaptive banner for the current screen width, adds it to
 * the binding's ad container, attaches a HomeAdListener and requests an ad. Other classes here,
 * such as AdVisibilityTask, read the same adView field, which stays null until this callback has
 * run.
 */
package app.home.coroutines;

import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import stickers.lol.R;
import stickers.lol.activities.HomeActivity;

import wk.ChoosePackBinding;

public final class AdLoadedCallback implements OnInitializationCompleteListener {
    public final HomeActivity activity;

    public AdLoadedCallback(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        HomeActivity homeActivity = this.activity;
        homeActivity.adView = new AdView(homeActivity);
        String string = homeActivity.getString(R.string.admob_id);
        homeActivity.adView.setAdUnitId(string);
        AdRequest adRequest = new AdRequest.Builder().build();
        Display display = homeActivity.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        // Screen width in density-independent pixels
        int widthDp = (int) (displayMetrics.widthPixels / displayMetrics.density);
        // The int cast truncates the width: 1080 pixels at density 2.625 give 411.43, so 411 dp is
        // passed for the current orientation.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(homeActivity, widthDp);
        // Unit id, size and listener are all set before the request is loaded.
        homeActivity.adView.setAdSize(adSize);
        ChoosePackBinding choosePackBinding = homeActivity.binding;
        ((RelativeLayout) choosePackBinding.adContainer).addView(homeActivity.adView);
        homeActivity.adView.setAdListener(new HomeAdListener(homeActivity));
        // A failing load is only printed, and the view stays in the container without an ad.
        try {
            homeActivity.adView.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
