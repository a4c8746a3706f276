/*
 * Handles the keyboard's search action in TenorFragment: it reads the typed query, hides the
 * keyboard and starts tenorSearchJob.
 */
package stickers.lol.async

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.launch

import stickers.lol.frg.TenorFragment

class SearchEditorActionListener(private val fragment: TenorFragment) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        var actioned = false

        // Only IME_ACTION_SEARCH is consumed; other actions return false, so the text view keeps
        // its default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            try {
                val query = v.text.toString()
                val imm = fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(fragment.binding!!.searchInput.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                // The job runs in the view lifecycle scope, so it is cancelled when the fragment's
                // view is destroyed.
                fragment.viewLifecycleOwner.lifecycleScope.launch { tenorSearchJob(fragment, query) }
            } catch (ignored: Exception) {
            }
            // The action counts as handled even when the try block failed.
            actioned = true
        }
        return actioned
    }
}
