package startup

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import stickers.lol.activities.StartActivity

/**
 * Waits in place of the intro animation, then starts the app's data as the animation's start
 * action would.
 */
class DelayedStartTask(private val delayMillis: Long, private val activity: StartActivity) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(delayMillis)
        StartActivity.initializeAppData(activity)
    }
}
