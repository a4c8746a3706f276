/*
 * Ad listener bound to the home activity that overrides load, failure, open and close callbacks;
 * an exception raised while handling a load is printed, not propagated.
 */
package app.home.coroutines

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import stickers.lol.activities.HomeActivity

class HomeAdListener(private val activity: HomeActivity) : AdListener() {
    override fun onAdLoaded() {
        try {
            if (!activity.isDestroyed) {
                activity.isFinishing
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    override fun onAdFailedToLoad(adError: LoadAdError) {
        adError.toString()
    }
    override fun onAdOpened() {
    }
    override fun onAdClosed() {
    }
}
