package utils

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd

/** Activity helpers around the interstitial ad. */
object ActivityUtils {
    /** The interstitial loaded ahead of time, if any. */
    @JvmStatic
    var interstitialAd: InterstitialAd? = null

    /**
     * Shows the loaded interstitial, if any, and runs block once it is closed (or fails to show);
     * with none loaded, block runs at once. Also named runWithCallback.
     */
    @JvmStatic
    fun runOnActivity(activity: Activity, block: () -> Unit) {
        val ad = interstitialAd
        if (ad == null) {
            block()
            return
        }
        interstitialAd = null
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() = block()
            override fun onAdFailedToShowFullScreenContent(error: AdError) = block()
        })
        ad.show(activity)
    }

    @JvmStatic
    fun runWithCallback(activity: Activity, block: () -> Unit) = runOnActivity(activity, block)
}
