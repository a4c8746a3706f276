package utils

import com.google.android.gms.ads.interstitial.InterstitialAd

/** Activity helpers around the interstitial ad. */
object ActivityUtils {
    /** The interstitial loaded ahead of time, if any. */
    @JvmStatic
    var interstitialAd: InterstitialAd? = null
}
