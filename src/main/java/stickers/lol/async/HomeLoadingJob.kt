/*
 * Ends the home loading state: the progress bar goes INVISIBLE, still taking layout space, and the
 * content view becomes visible.
 */
package stickers.lol.async

import android.view.View
import android.widget.ProgressBar
import stickers.lol.frg.HomeFragment

class HomeLoadingJob(private val fragment: HomeFragment) {

    fun run() {
        (fragment.binding!!.progressBar as ProgressBar).visibility = View.INVISIBLE
        fragment.binding!!.content.visibility = View.VISIBLE
    }
}
