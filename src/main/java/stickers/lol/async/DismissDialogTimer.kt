/*
 * Dismisses the given dialog when the countdown ends. The one-second ticks do nothing, and any
 * exception from dismissal is ignored.
 */
package stickers.lol.async

import android.os.CountDownTimer

class DismissDialogTimer(millisInFuture: Long, val dialog: androidx.appcompat.app.AlertDialog) : CountDownTimer(millisInFuture, 1000) {

    override fun onTick(millisUntilFinished: Long) {}
    override fun onFinish() {
        try {
            dialog.dismiss()
        } catch (e: Exception) {
        }
    }
}
