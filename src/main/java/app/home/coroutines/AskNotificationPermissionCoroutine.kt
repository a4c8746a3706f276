/*
 * Suspending wrapper whose invoke only calls loadAlbums on the held HomeActivity.
 */
package app.home.coroutines

import stickers.lol.activities.HomeActivity

class AskNotificationPermissionCoroutine(
    private val activity: HomeActivity
) {
    suspend fun invoke() {
        activity.loadAlbums()
    }
}
