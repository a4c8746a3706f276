/*
 * Keeps the search field's clear button in step with its text. After each edit the button is shown
 * when the field has text and hidden when it is empty.
 */
package stickers.lol.async

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import stickers.lol.frg.TenorFragment

class SearchTextWatcher(private val fragment: TenorFragment) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        /**
         * Reads the field through the binding rather than through s, so a null binding makes the
         * !! throw. INVISIBLE keeps the button's space in the layout.
         */
        override fun afterTextChanged(s: Editable) {
            if (fragment.binding!!.editTextTextPersonName2.getText().isEmpty()) {
                fragment.binding!!.clearButton.setVisibility(View.INVISIBLE)
            } else {
                fragment.binding!!.clearButton.setVisibility(View.VISIBLE)
            }
        }
}
