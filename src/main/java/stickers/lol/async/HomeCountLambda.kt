/*
 * Reacts to a new count by revealing mna when the count differs from the stored one and
 * pastVisibleItems is positive, then stores the count.
 */
package stickers.lol.async

import android.view.View

import stickers.lol.frg.HomeFragment

class HomeCountLambda(private val fragment: HomeFragment) : Function1<Int?, Unit> {

    override fun invoke(count: Int?) {
        try {
            val isSame = fragment.visibleItemCount == count
            if (!isSame && fragment.pastVisibleItems > 0) {
                fragment.binding!!.mna.visibility = View.VISIBLE
            }
            // A null count throws at !! and is caught, so neither field is updated; otherwise
            // pastVisibleItems grows by one per call.
            fragment.visibleItemCount = count!!
            fragment.pastVisibleItems = fragment.pastVisibleItems.inc()
        } catch (ignored: Exception) {
        }
    }
}
