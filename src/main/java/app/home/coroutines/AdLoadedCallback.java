package app.home.coroutines;

import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.RelativeLayout;

import com.google.android.gms.internal.ads.zzcdv;

import stickers.lol.R;
import stickers.lol.activities.HomeActivity;

import wk.ChoosePackBinding;

/**
 * Builds and loads the banner ad once the callback fires. A new view is created and added to
 * adContainer on every call.
 */
public final class AdLoadedCallback implements b8.c_2 {
    public final HomeActivity activity;

    public AdLoadedCallback(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override // b8.c_2
    public final void a(b8.b_2 status) {
        HomeActivity homeActivity = this.activity;
        homeActivity.adView = new w7.i_2(homeActivity);
        String string = homeActivity.getString(R.string.admob_id);
        homeActivity.adView.setAdUnitId(string);
        w7.g_2.a_2 builder = new w7.g_2.a_2();
        w7.g_2 adRequest = new w7.g_2(builder);
        Display display = homeActivity.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        // Screen width in density-independent pixels
        int widthDp = (int) (displayMetrics.widthPixels / displayMetrics.density);
        w7.h_2 adSize = zzcdv.zzc(homeActivity, widthDp, 50, 0);
        adSize.d = true;
        // Unit id, size and listener are all set before adView.b is called with the request.
        homeActivity.adView.setAdSize(adSize);
        ChoosePackBinding choosePackBinding = homeActivity.binding;
        ((RelativeLayout) choosePackBinding.adContainer).addView(homeActivity.adView);
        homeActivity.adView.setAdListener(new HomeAdListener(homeActivity));
        try {
            homeActivity.adView.b(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
