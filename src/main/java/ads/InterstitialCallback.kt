/*
 * Stores each loaded interstitial in the shared ActivityUtils.interstitialAd, replacing any
 * earlier one. Load failures keep the base class's behaviour.
 */
package ads

import android.content.Context
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import utils.ActivityUtils

/** Keeps a loaded interstitial for the next show. */
class InterstitialCallback(private val context: Context) : InterstitialAdLoadCallback() {
    override fun onAdLoaded(ad: InterstitialAd) {
        ActivityUtils.interstitialAd = ad
    }
}
