/*
 * Suspend function object that ignores the given scope and calls HomeActivity.initAds for its
 * activity.
 */
package app.home.coroutines

import kotlinx.coroutines.CoroutineScope
import stickers.lol.activities.HomeActivity

class ConsentDialogTask(private val activity: HomeActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        HomeActivity.initAds(activity)
    }
}
