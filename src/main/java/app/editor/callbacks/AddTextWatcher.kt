/*
 * Shows the fragment's erase button only while its text editor holds text, and rechecks after
 * every edit.
 */
package app.editor.callbacks

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import stickers.lol.maker.frg.AddTextFragment

class AddTextWatcher(private val fragment: AddTextFragment) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable) {
        try {
            with(fragment) {
                // This reads the editor's text rather than s. INVISIBLE keeps the button's layout
                // space, and a null binding throws, which is only printed.
                binding!!.eraseText.visibility = if (binding!!.addTextEditor.text.isNotEmpty()) View.VISIBLE else View.INVISIBLE
            }
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
