/*
 * Counts down two seconds, ticking once a second without acting, then dismisses the dialog only if
 * the fragment's binding is still non-null.
 */
package stickers.lol.async

import android.os.CountDownTimer
import androidx.appcompat.app.AlertDialog
import stickers.lol.frg.CropFragment

class DialogDismissTimer(private val fragment: CropFragment, private val dialog: AlertDialog) :
        CountDownTimer(2000, 1000) {
    override fun onTick(millisUntilFinished: Long) {}
    override fun onFinish() {
        try {
            if (fragment.binding!=null)
                dialog.dismiss()
        } catch (e: Exception) {
        }
    }
}
