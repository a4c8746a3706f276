/*
 * Observes an item count for the home screen and shows the new-items view when the count changes
 * after the first delivery. previousTotal counts deliveries, so the first value is only recorded.
 */
package stickers.lol.async

import android.view.View
import stickers.lol.frg.HomeFragment

class HomeCountObserver(private val fragment: HomeFragment) : Function1<Int?, Unit> {

        override operator fun invoke(count: Int?) {
            try {
                // Example: on the first call previousTotal is 0, so nothing is shown. A later call
                // with a count different from totalItemCount, or a null count, reveals the view.
                if ((count == null || fragment.totalItemCount != count) && fragment.previousTotal > 0) {
                    fragment.binding!!.newItemsView.setVisibility(View.VISIBLE)
                }
                // A null count throws here, and the catch leaves totalItemCount and previousTotal
                // as they were.
                fragment.totalItemCount = count!!
                fragment.previousTotal = fragment.previousTotal + 1
            } catch (e : Exception) {
                e.printStackTrace()
            }
        }

}
