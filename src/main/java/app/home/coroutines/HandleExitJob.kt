/*
 * Waits 1.5 seconds, then on the main thread fades the activity's exit overlay to transparent,
 * resetting its tick count when the fade starts.
 */
package app.home.coroutines

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import stickers.lol.activities.HomeActivity

class HandleExitJob(private val activity: HomeActivity) {

    suspend fun run() {
        try {
            delay(1500)
            withContext(Dispatchers.Main) {
                try {
                    // The binding is left alone once the activity is finishing or destroyed.
                    if (!activity.isDestroyed && !activity.isFinishing) {
                        activity.binding.exitOverlay.animate().alpha(0.0f)
                            .withStartAction { activity.ticks = 0 }.start()
                    }
                } catch (t: Throwable) {
                }
            }
        } catch (t: Throwable) {
        }
    }
}
