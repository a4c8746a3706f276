/*
 * Maps each app bar offset to a state of 1, 2 or 0, and calls onStateChanged only when that state
 * differs from the last one reported.
 */
package listeners

import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

/**
 * Reports when an app bar becomes fully expanded (1) or fully collapsed (2); 0 in between.
 */
abstract class AppBarStateChangeListener : AppBarLayout.OnOffsetChangedListener {
    /**
     * Starts at 0, so a first offset part-way through the scroll reports nothing.
     */
    private var state = 0

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val newState = when {
            verticalOffset == 0 -> 1
            // Collapsing gives negative offsets, for example range 200 and offset -200 give 2.
            abs(verticalOffset) >= appBarLayout.totalScrollRange -> 2
            else -> 0
        }
        if (newState != state) {
            state = newState
            onStateChanged(appBarLayout, newState)
        }
    }

    abstract fun onStateChanged(appBarLayout: AppBarLayout, state: Int)
}
