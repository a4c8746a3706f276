package app.home.coroutines

import stickers.lol.activities.HomeActivity

class ConsentLoadTask(private val activity: HomeActivity) {

    suspend fun run() {
        // The same call as ConsentDialogTask, whichever consent path runs.
        HomeActivity.initAds(activity)
    }
}
