package tasks

import stickers.lol.activities.StartActivity

/**
 * Runnables of StartActivity, chosen by number: 4 is the intro animation's start action.
 */
class ActivityRunnable(private val activity: StartActivity, private val type: Int) : Runnable {
    override fun run() {
        when (type) {
            4 -> StartActivity.initializeAppData(activity)
        }
    }
}
