package app.home.coroutines

import stickers.lol.activities.HomeActivity

class ConsentDialogTask(private val activity: HomeActivity) {

    suspend fun run() {
        // Both consent tasks end in the same HomeActivity.initAds call.
        HomeActivity.initAds(activity)
    }
}
