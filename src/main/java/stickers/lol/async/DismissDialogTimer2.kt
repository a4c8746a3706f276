/*
 * Dismisses the dialog 3.5 seconds after the timer starts. It only does so if the fragment's
 * binding is still non-null. The one-second ticks do nothing.
 */
package stickers.lol.async

import android.os.CountDownTimer
import androidx.appcompat.app.AlertDialog
import stickers.lol.frg.MyPackDetailsFragment

class DismissDialogTimer2(
    private val fragment: MyPackDetailsFragment,
    private val dialog: AlertDialog
) : CountDownTimer(3500, 1000) {
    override fun onTick(millisUntilFinished: Long) {
    }

    override fun onFinish() {
        // Dismiss errors are swallowed, so a late finish never crashes.
        try {
            if (fragment.binding != null) {
                dialog.dismiss()
            }
        } catch (e: Exception) {
        }
    }
}
