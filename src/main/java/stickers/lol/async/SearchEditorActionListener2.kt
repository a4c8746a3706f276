/*
 * Runs a search when the keyboard's search action fires in the search field. It reads the query,
 * shows the progress bar, hides the soft keyboard, clears the fragment's packs and the no-packs
 * text, and logs the query to Crashlytics. It then launches fragment.search in the fragment's
 * lifecycle scope. Other actions return false so that default handling still runs.
 */
package stickers.lol.async

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.launch
import com.google.firebase.crashlytics.FirebaseCrashlytics
import stickers.lol.frg.SearchFragment

class SearchEditorActionListener2(val fragment: SearchFragment, val searchText: TextInputEditText) :
    TextView.OnEditorActionListener {


    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        var handled2: Boolean

        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            try {
                // If any step in this block throws, the outer catch swallows it silently and the
                // remaining steps, including the search, are skipped.
                var q = v!!.text.toString()
                fragment.binding!!.progressBar.visibility = View.VISIBLE
                val imm: InputMethodManager =
                    fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(searchText.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                fragment.clearPacks()
                fragment.binding!!.noPacksText.visibility = View.GONE
                val evt = "Search $q"
                // A logging failure is caught on its own so that the search is still launched.
                try {
                    FirebaseCrashlytics.getInstance().log(evt)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                fragment.lifecycleScope.launch { fragment.search(q) }
            } catch (e: Exception) {
            }
            // the search action counts as handled even when it failed
            handled2 = true
        } else {
            handled2 = false
        }


        return handled2
    }

}
