/*
 * Handles WorkInfo updates for the share job. When the state reaches SUCCEEDED or FAILED, it opens
 * HomeActivity and finishes the share screen; ENQUEUED, RUNNING and other states do nothing.
 */
package stickers.lol.activities

import androidx.work.WorkInfo

class WorkInfoObserver(private val activity: ShareActivity) : (WorkInfo) -> Unit {
    override fun invoke(workInfo: WorkInfo) {
        val state = workInfo.state
        if (state != null && state == WorkInfo.State.SUCCEEDED) {
            ShareActivity.openHomeAndFinish(activity)
        } else if (state != null && state == WorkInfo.State.FAILED) {
            ShareActivity.openHomeAndFinish(activity)
        }
    }
}
