/*
 * Counts down the given milliseconds and on finish dismisses the toast fragment, but only while
 * its binding is non-null; the one-second ticks do nothing.
 */
package stickers.lol.async

import android.os.CountDownTimer
import stickers.lol.frg.ToastFragment

/**
 * помогает скрыть тост после заданного времени.
 */
internal class ToastDismissTimer(private val toastFragment: ToastFragment, millis: Long) : CountDownTimer(millis, 1000L) {
    override fun onFinish() {
        try {
            if (toastFragment.binding != null)
                toastFragment.dismiss()
        } catch (e: Exception) {
            // ignore
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        // ignore
    }
}
