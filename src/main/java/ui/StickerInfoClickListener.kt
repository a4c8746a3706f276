package ui

import android.view.View
import android.widget.TextView
import android.widget.Toast

/**
 * The sticker details' info line (the pack name on one line, which a long name overflows): a tap
 * shows its whole text in a toast.
 */
class StickerInfoClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        Toast.makeText(view.context, (view as TextView).text, Toast.LENGTH_SHORT).show()
    }
}
